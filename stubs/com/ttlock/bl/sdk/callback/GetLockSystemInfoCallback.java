// Stands in for a callback interface of the lock SDK; the simulated devices answer through it.
package com.ttlock.bl.sdk.callback;

import com.ttlock.bl.sdk.entity.DeviceInfo;

public interface GetLockSystemInfoCallback extends LockCallback {
    void onGetLockSystemInfoSuccess(DeviceInfo info);
}
