// Stands in for a callback interface of the lock SDK; the simulated devices answer through it.
package com.ttlock.bl.sdk.keypad;

import com.ttlock.bl.sdk.keypad.model.WirelessKeypad;

public interface ScanKeypadCallback {
    void onScanKeypadSuccess(WirelessKeypad keypad);
    void onScanFailed(int errorCode);
}
