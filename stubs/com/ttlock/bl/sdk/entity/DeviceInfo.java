// Stands in for the lock SDK's device information of a simulated lock or gateway.
package com.ttlock.bl.sdk.entity;

public class DeviceInfo {
    public String modelNum, hardwareRevision, firmwareRevision, lockData;

    public DeviceInfo(String modelNum, String hardwareRevision, String firmwareRevision, String lockData) {
        this.modelNum = modelNum; this.hardwareRevision = hardwareRevision; this.firmwareRevision = firmwareRevision; this.lockData = lockData;
    }

    public String getModelNum() { return modelNum; }
    public String getHardwareRevision() { return hardwareRevision; }
    public String getFirmwareRevision() { return firmwareRevision; }
}
