// Stands in for a callback interface of the lock SDK; the simulated devices answer through it.
package com.ttlock.bl.sdk.gateway.callback;

import com.ttlock.bl.sdk.callback.LockCallback;
import com.ttlock.bl.sdk.entity.DeviceInfo;

public interface InitGatewayCallback extends LockCallback {
    void onInitGatewaySuccess(DeviceInfo info);
}
