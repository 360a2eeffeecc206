// Stands in for a callback interface of the lock SDK; the simulated devices answer through it.
package com.ttlock.bl.sdk.callback;

public interface SetRemoteUnlockSwitchCallback extends LockCallback {
    // answers with the lock data that holds the new switch state
    void onSetRemoteUnlockSwitchSuccess(String lockData);
}
