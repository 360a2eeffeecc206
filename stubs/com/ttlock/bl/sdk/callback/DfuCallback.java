// Stands in for a callback interface of the lock SDK; the simulated devices answer through it.
package com.ttlock.bl.sdk.callback;

public interface DfuCallback {
    void onDfuSuccess(String deviceAddress);
    void onStatusChanged(int status);
    void onDfuAborted(String deviceAddress);
    void onProgressChanged(int percent);
    void onError(int errorCode, String errorContent);
}
