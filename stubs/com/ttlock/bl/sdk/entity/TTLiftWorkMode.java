// Stands in for the lock SDK's TTLiftWorkMode: whether a lift lock opens all floors or the chosen ones.
package com.ttlock.bl.sdk.entity;

public enum TTLiftWorkMode { ActivateAllFloors, ActivateSpecificFloors }
