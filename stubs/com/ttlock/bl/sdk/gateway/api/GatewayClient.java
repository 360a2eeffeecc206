// Stands in for the lock SDK's GatewayClient: scans, connects and sets up the simulated gateway, answering on the main looper.
package com.ttlock.bl.sdk.gateway.api;

import static com.ttlock.bl.sdk.api.SimulatedDevices.answer;
import static com.ttlock.bl.sdk.api.SimulatedDevices.check;
import static com.ttlock.bl.sdk.api.SimulatedDevices.post;

import android.app.Activity;
import android.content.Context;
import com.ttlock.bl.sdk.api.SimulatedDevices;
import com.ttlock.bl.sdk.entity.DeviceInfo;
import com.ttlock.bl.sdk.entity.IpSetting;
import com.ttlock.bl.sdk.entity.LockError;
import com.ttlock.bl.sdk.gateway.callback.ConfigIpCallback;
import com.ttlock.bl.sdk.gateway.callback.ConnectCallback;
import com.ttlock.bl.sdk.gateway.callback.InitGatewayCallback;
import com.ttlock.bl.sdk.gateway.callback.ScanGatewayCallback;
import com.ttlock.bl.sdk.gateway.callback.ScanWiFiByGatewayCallback;
import com.ttlock.bl.sdk.gateway.model.ConfigureGatewayInfo;
import java.util.ArrayList;

public class GatewayClient {
    private static final GatewayClient DEFAULT = new GatewayClient();
    private Context context;
    private ConnectCallback connection;
    private final SimulatedDevices.Scanner scanner = new SimulatedDevices.Scanner();

    public static GatewayClient getDefault() { return DEFAULT; }

    /**
     * Only switches the simulated Bluetooth flag on and ignores the activity, whereas the SDK asks
     * the user through the system to turn Bluetooth on.
     */
    public void requestBleEnable(Activity activity) { SimulatedDevices.get().bluetoothOn = true; }

    /**
     * Only keeps the context, which the scan, connect and setup calls here test for null, whereas
     * the SDK's method also starts its Bluetooth service.
     */
    public void prepareBTService(Context context) { this.context = context; }

    public void startScanGateway(ScanGatewayCallback cb) {
        scanner.start(() -> {
            SimulatedDevices d = SimulatedDevices.get();
            if (!d.bluetoothOn || context == null) { scanner.stop(); cb.onScanFailed(LockError.BLUETOOTH_NOT_READY.getIntErrorCode()); }
            else if (d.gateway.inRange) cb.onScanGatewaySuccess(d.gateway.scanRecord());
        });
    }

    public void stopScanGateway() { scanner.stop(); }

    public void connectGateway(String mac, ConnectCallback cb) {
        post(() -> {
            SimulatedDevices d = SimulatedDevices.get();
            if (!d.bluetoothOn || context == null || !d.gateway.mac.equalsIgnoreCase(mac) || !d.gateway.inRange) { cb.onConnectTimeOut(); return; }
            d.gateway.connected = true;
            connection = cb;
            cb.onConnectSuccess(d.gateway.scanRecord());
        });
    }

    public void disconnectGateway() {
        SimulatedDevices.Gateway g = SimulatedDevices.get().gateway;
        ConnectCallback c = connection;
        connection = null;
        if (g.connected && c != null) post(c::onDisconnected);
        g.connected = false;
    }

    private SimulatedDevices.Gateway connected(String mac) {
        SimulatedDevices.ready(context);
        SimulatedDevices.Gateway g = SimulatedDevices.get().gateway;
        check(g.connected && g.inRange && (mac == null || g.mac.equalsIgnoreCase(mac)), LockError.GATEWAY_NOT_CONNECTED);
        return g;
    }

    public void scanWiFiByGateway(String mac, ScanWiFiByGatewayCallback cb) {
        answer(cb::onFail, () -> {
            connected(mac);
            cb.onScanWiFiByGateway(new ArrayList<>(SimulatedDevices.get().wifiNetworks));
            post(cb::onScanWiFiByGatewaySuccess);
        });
    }

    // An empty or "null" ssid sets the gateway up on its wired network.
    public void initGateway(ConfigureGatewayInfo info, InitGatewayCallback cb) {
        answer(cb::onFail, () -> {
            SimulatedDevices.Gateway g = connected(null);
            check(info != null, LockError.INVALID_PARAMETER);
            boolean wired = info.ssid == null || info.ssid.isEmpty() || info.ssid.equals("null");
            check(wired || SimulatedDevices.visible(info.ssid), LockError.WIFI_NOT_FOUND);
            g.config = info;
            g.initialized = true;
            g.online = wired || String.valueOf(info.wifiPwd).equals(SimulatedDevices.get().wifiPasswords.get(info.ssid));
            cb.onInitGatewaySuccess(new DeviceInfo(g.modelNum, g.hardwareRevision, g.firmwareRevision, null));
        });
    }

    public void configIp(String mac, IpSetting setting, ConfigIpCallback cb) {
        answer(cb::onFail, () -> {
            SimulatedDevices.Gateway g = connected(mac);
            check(setting != null && (setting.type == IpSetting.DHCP || setting.type == IpSetting.STATIC_IP), LockError.INVALID_PARAMETER);
            g.ipSetting = setting;
            cb.onConfigIpSuccess();
        });
    }
}
