// Stands in for a callback interface of the lock SDK; the simulated devices answer through it.
package com.ttlock.bl.sdk.gateway.callback;

public interface DfuCallback {
    void onDfuSuccess(String deviceAddress);
    void onDfuAborted(String deviceAddress);
    void onProgressChanged(int percent);
    void onError(int errorCode, String errorContent);
}
