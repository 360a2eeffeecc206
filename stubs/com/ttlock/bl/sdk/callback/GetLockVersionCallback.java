// Stands in for a callback interface of the lock SDK; the simulated devices answer through it.
package com.ttlock.bl.sdk.callback;

public interface GetLockVersionCallback extends LockCallback {
    // JSON object of version numbers
    void onGetLockVersionSuccess(String lockVersion);
}
