// Stand-in for the ad SDK's banner ad (an ad service, not served).
package com.mcto.sspsdk;

import android.view.View;

public interface IQyBanner {
    View getBannerView();

    void setBannerInteractionListener(IAdInteractionListener listener);

    interface IAdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdClose();
    }
}
