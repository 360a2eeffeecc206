// Stands in for a callback interface of the lock SDK; the simulated devices answer through it.
package com.ttlock.bl.sdk.mulfunkeypad.callback;

import com.ttlock.bl.sdk.callback.LockCallback;

public interface AddFingerprintCallback extends LockCallback {
    void onAddFingerprint(int totalCount);
    void onCollectFingerprint(int currentCount, int totalCount);
    void onAddFingerprintFinished(long fingerprintNum);
}
