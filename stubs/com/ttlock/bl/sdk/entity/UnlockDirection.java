// Stands in for the lock SDK's UnlockDirection: the side the simulated lock's handle turns to open.
package com.ttlock.bl.sdk.entity;

public enum UnlockDirection {
    UNKNOWN(0), LEFT(1), RIGHT(2);

    public final int value;

    UnlockDirection(int value) { this.value = value; }

    public static UnlockDirection getInstance(int value) {
        for (UnlockDirection d : values()) if (d.value == value) return d;
        return UNKNOWN;
    }
}
