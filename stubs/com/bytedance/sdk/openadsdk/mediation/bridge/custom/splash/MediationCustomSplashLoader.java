// Stand-in for the ad-mediation SDK's splash adapter base (an ad service, not served).
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.splash;

import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomBaseLoader;

public abstract class MediationCustomSplashLoader extends MediationCustomBaseLoader {
    public abstract MediationConstant.AdIsReadyStatus isReadyCondition();

    public abstract void showAd(ViewGroup container);

    public void callSplashAdShow() {
        record("callSplashAdShow()");
    }

    public void callSplashAdClicked() {
        record("callSplashAdClicked()");
    }

    public void callSplashAdSkip() {
        record("callSplashAdSkip()");
    }

    public void callSplashAdDismiss() {
        record("callSplashAdDismiss()");
    }
}
