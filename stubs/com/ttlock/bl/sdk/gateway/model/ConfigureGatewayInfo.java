// Stands in for the lock SDK's gateway set-up data: network, owner and server the simulated gateway is given.
package com.ttlock.bl.sdk.gateway.model;

public class ConfigureGatewayInfo {
    public String ssid, wifiPwd, userPwd, plugName, server;
    public int uid, port;
}
