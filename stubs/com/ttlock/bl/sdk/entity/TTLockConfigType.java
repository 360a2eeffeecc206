// Stands in for the lock SDK's TTLockConfigType: the on/off settings of the simulated lock.
package com.ttlock.bl.sdk.entity;

public enum TTLockConfigType { TAMPER_ALERT, RESET_BUTTON, PRIVACY_LOCK, PASSAGE_MODE_AUTO_UNLOCK_SETTING }
