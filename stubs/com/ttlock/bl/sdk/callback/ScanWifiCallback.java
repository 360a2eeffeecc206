// Stands in for a callback interface of the lock SDK; the simulated devices answer through it.
package com.ttlock.bl.sdk.callback;

import com.ttlock.bl.sdk.entity.WiFi;
import java.util.List;

public interface ScanWifiCallback extends LockCallback {
    // status 1 = scan finished
    void onScanWifi(List<WiFi> wifiList, int status);
}
