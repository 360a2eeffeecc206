// Stands in for a callback interface of the lock SDK; the simulated devices answer through it.
package com.ttlock.bl.sdk.wirelessdoorsensor.callback;

import com.ttlock.bl.sdk.callback.LockCallback;

public interface InitDoorSensorCallback extends LockCallback {
    void onInitSuccess(int battery);
}
