// Stands in for the lock SDK's scanned wireless door sensor: the simulated sensor found by a scan.
package com.ttlock.bl.sdk.wirelessdoorsensor;

public class WirelessDoorSensor {
    private final String name, address;
    private final int rssi;

    public WirelessDoorSensor(String name, String address, int rssi) { this.name = name; this.address = address; this.rssi = rssi; }

    public String getName() { return name; }
    public String getAddress() { return address; }
    public int getRssi() { return rssi; }
}
