// Stands in for the lock SDK's GatewayDfuClient: "updates" the simulated gateway's firmware from a local file.
package com.ttlock.bl.sdk.gateway.api;

import static com.ttlock.bl.sdk.api.SimulatedDevices.post;

import android.content.Context;
import com.ttlock.bl.sdk.api.SimulatedDevices;
import com.ttlock.bl.sdk.entity.LockError;
import com.ttlock.bl.sdk.gateway.callback.DfuCallback;
import java.io.File;

public class GatewayDfuClient {
    private static final GatewayDfuClient DEFAULT = new GatewayDfuClient();
    private Object running;
    private boolean aborted;

    public static GatewayDfuClient getDefault() { return DEFAULT; }

    public void startDfu(Context context, String gatewayMac, String appPath, int version, String dfuFilePath, DfuCallback cb) {
        SimulatedDevices.Gateway g = SimulatedDevices.get().gateway;
        LockError e = !SimulatedDevices.get().bluetoothOn || context == null ? LockError.BLUETOOTH_NOT_READY
                : !g.mac.equalsIgnoreCase(gatewayMac) || !g.inRange ? LockError.DEVICE_NOT_FOUND
                : dfuFilePath == null || !new File(dfuFilePath).isFile() ? LockError.INVALID_PARAMETER : null;
        if (e != null) { post(() -> cb.onError(e.getIntErrorCode(), e.getErrorMsg())); return; }
        Object run = new Object();
        running = run;
        aborted = false;
        for (int p = 25; p <= 100; p += 25) {
            int percent = p;
            post(() -> { if (running == run && !aborted) cb.onProgressChanged(percent); });
        }
        post(() -> {
            if (running != run) return;
            running = null;
            if (aborted) cb.onDfuAborted(g.mac);
            else { g.firmwareRevision = String.valueOf(version); cb.onDfuSuccess(g.mac); }
        });
    }

    public void abortDfu() { if (running != null) aborted = true; }
}
