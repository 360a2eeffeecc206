// Stands in for the lock SDK's WirelessKeypadClient: scans for and pairs the simulated keypad when it is a plain wireless one.
package com.ttlock.bl.sdk.keypad;

import static com.ttlock.bl.sdk.api.SimulatedDevices.check;

import android.content.Context;
import com.ttlock.bl.sdk.api.SimulatedDevices;
import com.ttlock.bl.sdk.entity.LockError;
import com.ttlock.bl.sdk.keypad.model.WirelessKeypad;

public class WirelessKeypadClient {
    private static final WirelessKeypadClient DEFAULT = new WirelessKeypadClient();
    private Context context;
    private final SimulatedDevices.Scanner scanner = new SimulatedDevices.Scanner();

    public static WirelessKeypadClient getDefault() { return DEFAULT; }

    public void prepareBTService(Context context) { this.context = context; }

    public void stopBTService() { context = null; scanner.stop(); }

    public void startScanKeyboard(ScanKeypadCallback cb) {
        scanner.start(() -> {
            SimulatedDevices d = SimulatedDevices.get();
            SimulatedDevices.Keypad k = d.keypad;
            if (!d.bluetoothOn || context == null) { scanner.stop(); cb.onScanFailed(LockError.BLUETOOTH_NOT_READY.getIntErrorCode()); }
            else if (k.inRange && !k.multifunctional) cb.onScanKeypadSuccess(new WirelessKeypad(k.name, k.mac, k.rssi, false));
        });
    }

    public void stopScanKeyboard() { scanner.stop(); }

    public void initializeKeypad(WirelessKeypad keypad, String lockMac, InitKeypadCallback cb) {
        SimulatedDevices.answer(cb::onFail, () -> {
            SimulatedDevices.ready(context);
            SimulatedDevices d = SimulatedDevices.get();
            check(keypad != null && d.keypad.mac.equalsIgnoreCase(keypad.getAddress()) && d.keypad.inRange, LockError.DEVICE_NOT_FOUND);
            check(!d.keypad.multifunctional, LockError.INVALID_PARAMETER);
            check(d.lock.mac.equalsIgnoreCase(lockMac) && d.lock.inRange, LockError.DEVICE_NOT_FOUND);
            check(d.lock.initialized, LockError.LOCK_NOT_INITIALIZED);
            d.keypad.boundLockMac = d.lock.mac;
            cb.onInitKeypadSuccess(new InitKeypadResult(d.keypad.featureValue()));
        });
    }
}
