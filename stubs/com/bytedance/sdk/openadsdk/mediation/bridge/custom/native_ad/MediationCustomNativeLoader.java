// Stand-in for the ad-mediation SDK's native adapter base (an ad service, not served). Whether the
// ad unit is template-rendered is the mediation side's setting.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomBaseLoader;

import java.util.List;

public abstract class MediationCustomNativeLoader extends MediationCustomBaseLoader {
    private volatile boolean expressRender;
    private volatile List<?> nativeAds;

    public boolean isExpressRender() {
        return expressRender;
    }

    public void setExpressRender(boolean expressRender) {
        this.expressRender = expressRender;
    }

    public void callLoadSuccess(List<?> ads) {
        nativeAds = ads;
        record("callLoadSuccess(" + ads.size() + " ads)");
    }

    /** The mediation side's view: the ads of the last successful load. */
    public List<?> getNativeAds() {
        return nativeAds;
    }
}
