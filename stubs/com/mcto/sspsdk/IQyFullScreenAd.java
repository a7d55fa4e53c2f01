// Stand-in for the ad SDK's full-screen ad (an ad service, not served).
package com.mcto.sspsdk;

import android.app.Activity;

import java.util.Map;

public interface IQyFullScreenAd {
    Map<String, Object> getAdExtra();

    void setAdInteractionListener(AdInteractionListener listener);

    void showAd(Activity activity);

    void destroy();

    interface AdInteractionListener {
        void onAdShow();

        void onVideoComplete();

        void onAdClick();

        void onAdClose();

        void onError(int code, String message);
    }
}
