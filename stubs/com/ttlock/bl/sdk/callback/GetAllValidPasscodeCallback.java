// Stands in for a callback interface of the lock SDK; the simulated devices answer through it.
package com.ttlock.bl.sdk.callback;

public interface GetAllValidPasscodeCallback extends LockCallback {
    // JSON array of {keyboardPwd, startDate, endDate}
    void onGetAllValidPasscodeSuccess(String passcodes);
}
