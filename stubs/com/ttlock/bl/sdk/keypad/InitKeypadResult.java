// Stands in for the lock SDK's keypad initialisation result: the feature value of the simulated keypad.
package com.ttlock.bl.sdk.keypad;

public class InitKeypadResult {
    private final String featureValue;

    public InitKeypadResult(String featureValue) { this.featureValue = featureValue; }

    public String getFeatureValue() { return featureValue; }
    public String getKeypadFeatureValue() { return featureValue; }
}
