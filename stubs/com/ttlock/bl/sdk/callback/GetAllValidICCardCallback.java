// Stands in for a callback interface of the lock SDK; the simulated devices answer through it.
package com.ttlock.bl.sdk.callback;

public interface GetAllValidICCardCallback extends LockCallback {
    // JSON array of {cardNumber, startDate, endDate}
    void onGetAllValidICCardSuccess(String cards);
}
