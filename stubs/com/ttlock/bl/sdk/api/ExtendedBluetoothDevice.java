// Stands in for the lock SDK's scanned Bluetooth device: a simulated lock or gateway found by a scan.
package com.ttlock.bl.sdk.api;

public class ExtendedBluetoothDevice {
    private final String name, address;
    private final int rssi;

    public ExtendedBluetoothDevice(String name, String address, int rssi) { this.name = name; this.address = address; this.rssi = rssi; }

    public String getName() { return name; }
    public String getAddress() { return address; }
    public int getRssi() { return rssi; }

    @Override public String toString() { return name + " " + address + " " + rssi; }
}
