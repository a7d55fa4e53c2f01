// Stand-in for the ad-mediation SDK's base of custom adapters (an ad service, not served). The
// mediation side creates an adapter, calls load, showAd and the lifecycle; what the adapter reports
// back is kept, in order, in getEvents().
package com.bytedance.sdk.openadsdk.mediation.bridge.custom;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class MediationCustomBaseLoader {
    private final List<String> events = new CopyOnWriteArrayList<>();

    public abstract void load(Context context, AdSlot adSlot, MediationCustomServiceConfig serviceConfig);

    /** This stand-in runs every adapter as a plain waterfall source: 0, neither client nor server bidding. */
    public int getBiddingType() {
        return 0;
    }

    public void callLoadSuccess(double ecpm) {
        record("callLoadSuccess(" + ecpm + ")");
    }

    public void callLoadFail(int code, String message) {
        record("callLoadFail(" + code + ", " + message + ")");
    }

    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra) {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    protected void record(String event) {
        events.add(event);
    }

    /** The mediation side's view: each report of the adapter, as "method(arguments)". */
    public List<String> getEvents() {
        return events;
    }
}
