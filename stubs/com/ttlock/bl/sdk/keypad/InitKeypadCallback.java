// Stands in for a callback interface of the lock SDK; the simulated devices answer through it.
package com.ttlock.bl.sdk.keypad;

import com.ttlock.bl.sdk.callback.LockCallback;

public interface InitKeypadCallback extends LockCallback {
    void onInitKeypadSuccess(InitKeypadResult result);
}
