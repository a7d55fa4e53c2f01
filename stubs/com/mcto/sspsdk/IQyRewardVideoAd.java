// Stand-in for the ad SDK's reward video ad (an ad service, not served).
package com.mcto.sspsdk;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public interface IQyRewardVideoAd {
    Map<String, Object> getAdExtra();

    void setRewardVideoAdInteractionListener(IAdInteractionListener listener);

    void showRewardVideoAd(Activity activity);

    interface IAdInteractionListener {
        void onAdShow();

        void onVideoComplete();

        void onAdNextShow();

        void onAdClick();

        void onAdClose();

        void onVideoError(int errorCode, String errorMessage);

        void onRewardVerify(HashMap<String, Object> hashMap);
    }
}
