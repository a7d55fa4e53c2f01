// Stand-in for the ad SDK's IQYNative (an ad service, not served): loads ads for a slot's code id
// and answers what QyClient was set up with for it.
package com.mcto.sspsdk;

public interface IQYNative {
    void loadSplashAd(QyAdSlot slot, SplashAdListener listener);

    void loadFullScreenAd(QyAdSlot slot, FullScreenAdListener listener);

    void loadRewardVideoAd(QyAdSlot slot, RewardVideoAdListener listener);

    void loadBannerAd(QyAdSlot slot, BannerAdListener listener);

    interface SplashAdListener {
        void onError(int code, String message);

        void onSplashAdLoad(IQySplash splash);

        void onTimeout();
    }

    interface FullScreenAdListener {
        void onError(int code, String message);

        void onFullScreenAdLoad(IQyFullScreenAd ad);
    }

    interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(IQyRewardVideoAd ad);
    }

    interface BannerAdListener {
        void onBannerAdLoad(IQyBanner banner);

        void onError(int code, String message);
    }
}
