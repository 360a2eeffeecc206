// Stands in for the lock SDK's PassageModeType: how a passage-mode schedule repeats.
package com.ttlock.bl.sdk.entity;

public enum PassageModeType { Weekly, Monthly }
