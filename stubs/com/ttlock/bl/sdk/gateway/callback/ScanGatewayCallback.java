// Stands in for a callback interface of the lock SDK; the simulated devices answer through it.
package com.ttlock.bl.sdk.gateway.callback;

import com.ttlock.bl.sdk.api.ExtendedBluetoothDevice;

public interface ScanGatewayCallback {
    void onScanGatewaySuccess(ExtendedBluetoothDevice device);
    void onScanFailed(int errorCode);
}
