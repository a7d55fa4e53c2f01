// Stand-in for the ad-mediation SDK's native ad of a custom adapter (an ad service, not served).
// The mediation side renders it, shows its view and keeps its reports in getEvents().
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad;

import android.view.View;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class MediationCustomNativeAd {
    private final List<String> events = new CopyOnWriteArrayList<>();
    private boolean expressAd;

    public void setExpressAd(boolean expressAd) {
        this.expressAd = expressAd;
    }

    public boolean isExpressAd() {
        return expressAd;
    }

    public void render() {
    }

    public View getExpressView() {
        return null;
    }

    public void callRenderSuccess(float width, float height) {
        events.add("callRenderSuccess(" + width + ", " + height + ")");
    }

    public void callAdShow() {
        events.add("callAdShow()");
    }

    public void callAdClick() {
        events.add("callAdClick()");
    }

    public void callAdClosed() {
        events.add("callAdClosed()");
    }

    /** The mediation side's view: each report of the ad, as "method(arguments)". */
    public List<String> getEvents() {
        return events;
    }
}
