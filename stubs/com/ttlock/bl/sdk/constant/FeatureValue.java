// Stands in for the lock SDK's FeatureValue: bit positions in a lock's feature value.
package com.ttlock.bl.sdk.constant;

public class FeatureValue {
    public static final int PASSCODE = 0, IC = 1, FINGER_PRINT = 2, AUTO_LOCK = 4, PASSCODE_WITH_DELETE_FUNCTION = 5,
            MODIFY_PASSCODE_FUNCTION = 7, MANUAL_LOCK = 8, GATEWAY_UNLOCK = 10, FREEZE_LOCK = 11, CONFIG_GATEWAY_UNLOCK = 14,
            GET_ADMIN_CODE = 18, HOTEL_LOCK = 19, PASSAGE_MODE = 22, WIRELESS_KEYBOARD = 24, TAMPER_ALERT = 28,
            RESET_BUTTON = 29, PRIVACY_LOCK = 30, UNLOCK_DIRECTION = 36, DOOR_SENSOR = 45,
            PASSAGE_MODE_AUTO_UNLOCK_SETTING = 46, WIRELESS_DOOR_SENSOR = 50, WIFI_LOCK = 56;
}
