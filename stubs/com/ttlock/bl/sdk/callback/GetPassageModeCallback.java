// Stands in for a callback interface of the lock SDK; the simulated devices answer through it.
package com.ttlock.bl.sdk.callback;

public interface GetPassageModeCallback extends LockCallback {
    // JSON array of {type, weekOrDay, month, startDate, endDate}
    void onGetPassageModeSuccess(String passageModes);
}
