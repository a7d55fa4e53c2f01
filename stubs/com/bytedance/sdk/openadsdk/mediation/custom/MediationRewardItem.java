// Stand-in for the ad-mediation SDK's reward item (an ad service, not served).
package com.bytedance.sdk.openadsdk.mediation.custom;

import java.util.Map;

public interface MediationRewardItem {
    Map<String, Object> getCustomData();

    String getRewardName();

    float getAmount();

    boolean rewardVerify();
}
