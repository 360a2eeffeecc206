// Stands in for a callback interface of the lock SDK; the simulated devices answer through it.
package com.ttlock.bl.sdk.mulfunkeypad.callback;

import com.ttlock.bl.sdk.callback.LockCallback;
import com.ttlock.bl.sdk.entity.LockError;

public interface AddCardCallback extends LockCallback {
    void onEnterAddingMode();
    void onAddCardSuccess(long cardNum);
    // the lock refused (onFail is for the keypad)
    void onLockFail(LockError error);
}
