// Stands in for the lock SDK's FeatureValueUtil: reads the feature value carried in lock data.
package com.ttlock.bl.sdk.util;

import com.ttlock.bl.sdk.api.SimulatedDevices;
import org.json.JSONObject;

public class FeatureValueUtil {
    public static boolean isSupportFeature(String lockData, int feature) {
        JSONObject o = SimulatedDevices.open(lockData);
        if (o == null || feature < 0 || feature > 63) return false;
        return (Long.parseUnsignedLong(o.optString("featureValue", "0"), 16) >>> feature & 1) == 1;
    }
}
