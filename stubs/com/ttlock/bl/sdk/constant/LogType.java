// Stands in for the lock SDK's LogType: which audit records the simulated lock reads back.
package com.ttlock.bl.sdk.constant;

public class LogType {
    public static final int NEW = 1, ALL = 2;
}
