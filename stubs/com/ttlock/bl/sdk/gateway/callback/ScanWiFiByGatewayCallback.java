// Stands in for a callback interface of the lock SDK; the simulated devices answer through it.
package com.ttlock.bl.sdk.gateway.callback;

import com.ttlock.bl.sdk.callback.LockCallback;
import com.ttlock.bl.sdk.entity.WiFi;
import java.util.List;

public interface ScanWiFiByGatewayCallback extends LockCallback {
    void onScanWiFiByGateway(List<WiFi> wifiList);
    void onScanWiFiByGatewaySuccess();
}
