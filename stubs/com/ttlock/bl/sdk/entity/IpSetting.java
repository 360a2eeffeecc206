// Stands in for the lock SDK's IpSetting: how the simulated gateway gets its address and DNS servers.
package com.ttlock.bl.sdk.entity;

public class IpSetting {
    public static final int STATIC_IP = 0, DHCP = 1;
    public int type = -1;
    public String preferredDns, alternateDns;

    public void setType(int type) { this.type = type; }
    public void setPreferredDns(String preferredDns) { this.preferredDns = preferredDns; }
    public void setAlternateDns(String alternateDns) { this.alternateDns = alternateDns; }
}
