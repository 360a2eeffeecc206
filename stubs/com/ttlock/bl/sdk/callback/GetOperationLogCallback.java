// Stands in for a callback interface of the lock SDK; the simulated devices answer through it.
package com.ttlock.bl.sdk.callback;

public interface GetOperationLogCallback extends LockCallback {
    // JSON array of {recordId, recordType, operateDate, uid, password, electricQuantity}
    void onGetLogSuccess(String log);
}
