// Stands in for the lock SDK's WirelessDoorSensorClient: scans for and initialises the simulated door sensor.
package com.ttlock.bl.sdk.wirelessdoorsensor;

import static com.ttlock.bl.sdk.api.SimulatedDevices.check;

import android.content.Context;
import com.ttlock.bl.sdk.api.SimulatedDevices;
import com.ttlock.bl.sdk.entity.LockError;
import com.ttlock.bl.sdk.wirelessdoorsensor.callback.InitDoorSensorCallback;
import com.ttlock.bl.sdk.wirelessdoorsensor.callback.ScanWirelessDoorSensorCallback;

public class WirelessDoorSensorClient {
    private static final WirelessDoorSensorClient DEFAULT = new WirelessDoorSensorClient();
    private Context context;
    private final SimulatedDevices.Scanner scanner = new SimulatedDevices.Scanner();

    public static WirelessDoorSensorClient getDefault() { return DEFAULT; }

    public void prepareBTService(Context context) { this.context = context; }

    public void startScan(ScanWirelessDoorSensorCallback cb) {
        scanner.start(() -> {
            SimulatedDevices d = SimulatedDevices.get();
            SimulatedDevices.DoorSensor s = d.doorSensor;
            if (!d.bluetoothOn || context == null) { scanner.stop(); cb.onScanFailed(LockError.BLUETOOTH_NOT_READY.getIntErrorCode()); }
            else if (s.inRange) cb.onScan(new WirelessDoorSensor(s.name, s.mac, s.rssi));
        });
    }

    public void stopScan() { scanner.stop(); }

    public void initialize(Context activity, String sensorMac, InitDoorSensorCallback cb) {
        SimulatedDevices.answer(cb::onFail, () -> {
            SimulatedDevices.ready(context);
            SimulatedDevices.DoorSensor s = SimulatedDevices.get().doorSensor;
            check(s.mac.equalsIgnoreCase(sensorMac) && s.inRange, LockError.DEVICE_NOT_FOUND);
            s.initialized = true;
            cb.onInitSuccess(s.battery);
        });
    }
}
