// Stand-in for the ad-mediation SDK's interstitial adapter base (an ad service, not served).
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.interstitial;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomBaseLoader;

public abstract class MediationCustomInterstitialLoader extends MediationCustomBaseLoader {
    public abstract MediationConstant.AdIsReadyStatus isReadyCondition();

    public abstract void showAd(Activity activity);

    public void callInterstitialShow() {
        record("callInterstitialShow()");
    }

    public void callInterstitialAdClick() {
        record("callInterstitialAdClick()");
    }

    public void callInterstitialClosed() {
        record("callInterstitialClosed()");
    }
}
