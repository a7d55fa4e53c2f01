// Stand-in for the ad-mediation SDK's reward video adapter base (an ad service, not served).
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomBaseLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem;

public abstract class MediationCustomRewardVideoLoader extends MediationCustomBaseLoader {
    private volatile MediationRewardItem rewardItem;

    public abstract MediationConstant.AdIsReadyStatus isReadyCondition();

    public abstract void showAd(Activity activity);

    public void callRewardVideoAdShow() {
        record("callRewardVideoAdShow()");
    }

    public void callRewardVideoAdClick() {
        record("callRewardVideoAdClick()");
    }

    public void callRewardVideoAdClosed() {
        record("callRewardVideoAdClosed()");
    }

    public void callRewardVideoRewardVerify(MediationRewardItem item) {
        rewardItem = item;
        record("callRewardVideoRewardVerify(" + item.rewardVerify() + ")");
    }

    /** The mediation side's view: the last reward item reported. */
    public MediationRewardItem getRewardItem() {
        return rewardItem;
    }
}
