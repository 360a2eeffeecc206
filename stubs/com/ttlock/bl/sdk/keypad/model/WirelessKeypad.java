// Stands in for the lock SDK's scanned wireless keypad: the simulated keypad found by a scan.
package com.ttlock.bl.sdk.keypad.model;

public class WirelessKeypad {
    private final String name, address;
    private final int rssi;
    private final boolean multifunctional;

    public WirelessKeypad(String name, String address, int rssi, boolean multifunctional) {
        this.name = name; this.address = address; this.rssi = rssi; this.multifunctional = multifunctional;
    }

    public String getName() { return name; }
    public String getAddress() { return address; }
    public int getRssi() { return rssi; }
    public boolean isMultifunctionalKeypad() { return multifunctional; }
}
