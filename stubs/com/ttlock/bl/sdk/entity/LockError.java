// Stands in for the lock SDK's LockError: the reasons the simulated devices give for refusing a call.
package com.ttlock.bl.sdk.entity;

public enum LockError {
    SUCCESS(0, "Success"),
    BLUETOOTH_NOT_READY(1, "Bluetooth is off or the Bluetooth service is not prepared"),
    DEVICE_NOT_FOUND(2, "The device is not in range"),
    LOCK_DATA_INVALID(3, "The lock data does not match this lock"),
    LOCK_NOT_INITIALIZED(4, "The lock is in setting mode and must be initialised first"),
    LOCK_ALREADY_INITIALIZED(5, "The lock is already initialised"),
    LOCK_FROZEN(6, "The lock is frozen"),
    PASSCODE_EXISTS(7, "The passcode already exists"),
    PASSCODE_NOT_EXIST(8, "The passcode does not exist"),
    PASSCODE_INVALID(9, "A passcode has 4 to 9 digits"),
    CARD_NOT_EXIST(10, "The IC card does not exist"),
    ADMIN_PASSCODE_WRONG(11, "The admin passcode is wrong"),
    INVALID_PARAMETER(12, "Invalid parameter"),
    KEYPAD_NOT_BOUND(13, "The keypad is not paired with this lock"),
    DOOR_SENSOR_NOT_READY(14, "The door sensor is not initialised"),
    GATEWAY_NOT_CONNECTED(15, "The gateway is not connected"),
    WIFI_NOT_FOUND(16, "The Wi-Fi network is not visible"),
    FLOOR_NOT_CONTROLLABLE(17, "The floor is not controllable by this lock");

    private final int code;
    private final String msg;

    LockError(int code, String msg) { this.code = code; this.msg = msg; }

    public int getIntErrorCode() { return code; }
    public String getErrorMsg() { return msg; }
}
