// Stands in for the lock SDK's LockDfuClient: "updates" the simulated lock's firmware and reads its system info.
package com.ttlock.bl.sdk.api;

import static com.ttlock.bl.sdk.api.SimulatedDevices.post;

import android.content.Context;
import com.ttlock.bl.sdk.callback.DfuCallback;
import com.ttlock.bl.sdk.callback.GetLockSystemInfoCallback;
import com.ttlock.bl.sdk.entity.DeviceInfo;
import com.ttlock.bl.sdk.entity.LockError;

public class LockDfuClient {
    private static final LockDfuClient DEFAULT = new LockDfuClient();
    private Runnable last;

    public static LockDfuClient getDefault() { return DEFAULT; }

    // lock: the lock's MAC or its lock data; the answer carries the lock's current lock data.
    public void getLockSystemInfo(String lock, String aesKey, GetLockSystemInfoCallback cb) {
        SimulatedDevices.answer(cb::onFail, () -> {
            SimulatedDevices.Lock l = SimulatedDevices.get().lock;
            if (!l.mac.equalsIgnoreCase(lock)) l = SimulatedDevices.lockFor(lock);
            SimulatedDevices.check(l.inRange, LockError.DEVICE_NOT_FOUND);
            SimulatedDevices.check(l.initialized, LockError.LOCK_NOT_INITIALIZED);
            cb.onGetLockSystemInfoSuccess(new DeviceInfo(l.modelNum, l.hardwareRevision, l.firmwareRevision, l.lockData()));
        });
    }

    public void startDfu(Context context, String deviceId, String lockMac, int otaPackageId, String packageName, String packageVersion, DfuCallback cb) {
        dfu(context, lockMac, packageName, packageVersion, cb);
    }

    public void startDfu(Context context, String packageName, String packageVersion, String lockMac, DfuCallback cb) {
        dfu(context, lockMac, packageName, packageVersion, cb);
    }

    public void retry() { if (last != null) last.run(); }

    private void dfu(Context context, String lockMac, String packageName, String packageVersion, DfuCallback cb) {
        last = () -> dfu(context, lockMac, packageName, packageVersion, cb);
        SimulatedDevices.Lock l = SimulatedDevices.get().lock;
        LockError e = !SimulatedDevices.get().bluetoothOn || context == null ? LockError.BLUETOOTH_NOT_READY
                : !l.mac.equalsIgnoreCase(lockMac) || !l.inRange ? LockError.DEVICE_NOT_FOUND
                : packageVersion == null || packageVersion.isEmpty() || packageName == null ? LockError.INVALID_PARAMETER : null;
        if (e != null) { post(() -> cb.onError(e.getIntErrorCode(), e.getErrorMsg())); return; }
        // Progress is reported only at 50 and 100 and no firmware is sent, whereas the SDK reports
        // progress as it transfers the package to the lock.
        post(() -> cb.onStatusChanged(1));
        post(() -> cb.onProgressChanged(50));
        post(() -> cb.onProgressChanged(100));
        post(() -> { l.firmwareRevision = packageVersion; cb.onDfuSuccess(l.mac); });
    }
}
