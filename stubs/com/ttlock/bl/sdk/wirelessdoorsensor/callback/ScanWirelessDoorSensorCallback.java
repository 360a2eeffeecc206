// Stands in for a callback interface of the lock SDK; the simulated devices answer through it.
package com.ttlock.bl.sdk.wirelessdoorsensor.callback;

import com.ttlock.bl.sdk.wirelessdoorsensor.WirelessDoorSensor;

public interface ScanWirelessDoorSensorCallback {
    void onScan(WirelessDoorSensor sensor);
    void onScanFailed(int errorCode);
}
