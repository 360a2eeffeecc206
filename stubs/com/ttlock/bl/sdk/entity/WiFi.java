// Stands in for the lock SDK's Wi-Fi scan entry: a network the simulated devices can see.
package com.ttlock.bl.sdk.entity;

public class WiFi {
    public String ssid;
    public int rssi;

    public WiFi(String ssid, int rssi) { this.ssid = ssid; this.rssi = rssi; }

    @Override public String toString() { return ssid; }
}
