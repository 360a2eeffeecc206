// Stands in for the lock SDK's MultifunctionalKeypadClient: pairs the simulated keypad and adds cards and fingerprints through it.
package com.ttlock.bl.sdk.mulfunkeypad.api;

import static com.ttlock.bl.sdk.api.SimulatedDevices.check;
import static com.ttlock.bl.sdk.api.SimulatedDevices.post;

import android.content.Context;
import com.ttlock.bl.sdk.api.SimulatedDevices;
import com.ttlock.bl.sdk.entity.LockError;
import com.ttlock.bl.sdk.entity.ValidityInfo;
import com.ttlock.bl.sdk.keypad.InitKeypadResult;
import com.ttlock.bl.sdk.keypad.ScanKeypadCallback;
import com.ttlock.bl.sdk.keypad.model.WirelessKeypad;
import com.ttlock.bl.sdk.mulfunkeypad.callback.AddCardCallback;
import com.ttlock.bl.sdk.mulfunkeypad.callback.AddFingerprintCallback;
import com.ttlock.bl.sdk.mulfunkeypad.callback.DeleteLockCallback;
import com.ttlock.bl.sdk.mulfunkeypad.callback.InitKeypadCallback;

public class MultifunctionalKeypadClient {
    private static final MultifunctionalKeypadClient DEFAULT = new MultifunctionalKeypadClient();
    private static final int FINGERPRINT_SAMPLES = 4;
    private Context context;
    private final SimulatedDevices.Scanner scanner = new SimulatedDevices.Scanner();

    public static MultifunctionalKeypadClient getDefault() { return DEFAULT; }

    public void prepareBTService(Context context) { this.context = context; }

    public void stopBTService() { context = null; scanner.stop(); }

    public void startScanKeypad(ScanKeypadCallback cb) {
        scanner.start(() -> {
            SimulatedDevices d = SimulatedDevices.get();
            SimulatedDevices.Keypad k = d.keypad;
            if (!d.bluetoothOn || context == null) { scanner.stop(); cb.onScanFailed(LockError.BLUETOOTH_NOT_READY.getIntErrorCode()); }
            else if (k.inRange && k.multifunctional) cb.onScanKeypadSuccess(new WirelessKeypad(k.name, k.mac, k.rssi, true));
        });
    }

    public void stopScanKeypad() { scanner.stop(); }

    private SimulatedDevices.Keypad keypad() {
        SimulatedDevices.ready(context);
        SimulatedDevices.Keypad k = SimulatedDevices.get().keypad;
        check(k.inRange && k.multifunctional, LockError.DEVICE_NOT_FOUND);
        return k;
    }

    public void initializeMultifunctionalKeypad(String keypadMac, String lockData, InitKeypadCallback cb) {
        SimulatedDevices.answer(cb::onFail, () -> {
            SimulatedDevices.Keypad k = keypad();
            check(k.mac.equalsIgnoreCase(keypadMac), LockError.DEVICE_NOT_FOUND);
            k.boundLockMac = SimulatedDevices.lockFor(lockData).mac;
            cb.onInitSuccess(new InitKeypadResult(k.featureValue()));
        });
    }

    // The keypad holds one lock, in slot 1.
    public void deleteLockAtSpecifiedSlot(String lockData, int slot, DeleteLockCallback cb) {
        SimulatedDevices.answer(cb::onFail, () -> {
            SimulatedDevices.Keypad k = keypad();
            SimulatedDevices.Lock l = SimulatedDevices.lockFor(lockData);
            check(slot == 1 && l.mac.equals(k.boundLockMac), LockError.KEYPAD_NOT_BOUND);
            k.boundLockMac = null;
            cb.onDeleteLockSuccess();
        });
    }

    public void addCard(String lockData, ValidityInfo validity, AddCardCallback cb) {
        SimulatedDevices.answer(cb::onFail, () -> {
            SimulatedDevices.Keypad k = keypad();
            SimulatedDevices.Lock l;
            try {
                l = SimulatedDevices.lockFor(lockData);
                check(validity != null, LockError.INVALID_PARAMETER);
                SimulatedDevices.checkPeriod(validity.startDate, validity.endDate);
            } catch (SimulatedDevices.Failure f) { cb.onLockFail(f.error); return; }
            check(l.mac.equals(k.boundLockMac), LockError.KEYPAD_NOT_BOUND);
            cb.onEnterAddingMode();
            post(() -> cb.onAddCardSuccess(l.addCard(validity.startDate, validity.endDate)));
        });
    }

    // The finger is read FINGERPRINT_SAMPLES times, then stored in the lock under its next fingerprint number.
    public void addFingerprint(String adminPasscode, String lockData, ValidityInfo validity, AddFingerprintCallback cb) {
        SimulatedDevices.answer(cb::onFail, () -> {
            SimulatedDevices.Keypad k = keypad();
            SimulatedDevices.Lock l = SimulatedDevices.lockFor(lockData);
            check(l.mac.equals(k.boundLockMac), LockError.KEYPAD_NOT_BOUND);
            check(adminPasscode != null && adminPasscode.equals(l.adminPasscode), LockError.ADMIN_PASSCODE_WRONG);
            check(validity != null, LockError.INVALID_PARAMETER);
            SimulatedDevices.checkPeriod(validity.startDate, validity.endDate);
            cb.onAddFingerprint(FINGERPRINT_SAMPLES);
            for (int i = 1; i <= FINGERPRINT_SAMPLES; i++) {
                int n = i;
                post(() -> cb.onCollectFingerprint(n, FINGERPRINT_SAMPLES));
            }
            post(() -> {
                long n = l.nextFingerprintNumber++;
                l.fingerprints.put(String.valueOf(n), new long[]{validity.startDate, validity.endDate});
                l.log(SimulatedDevices.Lock.LOG_ADD_FINGERPRINT, n);
                cb.onAddFingerprintFinished(n);
            });
        });
    }
}
