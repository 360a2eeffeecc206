// Stands in for a callback interface of the lock SDK; the simulated devices answer through it.
package com.ttlock.bl.sdk.mulfunkeypad.callback;

import com.ttlock.bl.sdk.callback.LockCallback;

public interface DeleteLockCallback extends LockCallback {
    void onDeleteLockSuccess();
}
