// Stands in for the lock SDK's lock/unlock result: what the simulated lock reports after acting.
package com.ttlock.bl.sdk.entity;

public class ControlLockResult {
    public static final int UNLOCK = 3, LOCK = 6;
    public int controlAction, battery;
    public long uniqueid, lockTime;

    public ControlLockResult(int controlAction, int battery, long uniqueid, long lockTime) {
        this.controlAction = controlAction; this.battery = battery; this.uniqueid = uniqueid; this.lockTime = lockTime;
    }
}
