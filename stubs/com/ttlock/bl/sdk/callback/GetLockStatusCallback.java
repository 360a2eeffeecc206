// Stands in for a callback interface of the lock SDK; the simulated devices answer through it.
package com.ttlock.bl.sdk.callback;

public interface GetLockStatusCallback extends LockCallback {
    // 0 = locked, 1 = unlocked
    void onGetLockStatusSuccess(int status);
}
