// Stand-in for the ad SDK's loaded ads (an ad service, not served): one class for the splash,
// full-screen, reward video and banner ad. Showing it reports a show; the methods under "the user"
// play what the person watching does and what the ad itself reports.
package com.mcto.sspsdk;

import android.app.Activity;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class QyAd implements IQySplash, IQyFullScreenAd, IQyRewardVideoAd, IQyBanner {
    private final Map<String, Object> adExtra;
    View view;
    private boolean destroyed;
    private IQySplash.IAdInteractionListener splashListener;
    private IQyFullScreenAd.AdInteractionListener fullScreenListener;
    private IQyRewardVideoAd.IAdInteractionListener rewardListener;
    private IQyBanner.IAdInteractionListener bannerListener;

    QyAd(Map<String, Object> adExtra) {
        this.adExtra = adExtra;
    }

    @Override
    public Map<String, Object> getAdExtra() {
        return adExtra;
    }

    @Override
    public void setSplashInteractionListener(IQySplash.IAdInteractionListener listener) {
        splashListener = listener;
    }

    @Override
    public void setAdInteractionListener(IQyFullScreenAd.AdInteractionListener listener) {
        fullScreenListener = listener;
    }

    @Override
    public void setRewardVideoAdInteractionListener(IQyRewardVideoAd.IAdInteractionListener listener) {
        rewardListener = listener;
    }

    @Override
    public void setBannerInteractionListener(IQyBanner.IAdInteractionListener listener) {
        bannerListener = listener;
    }

    @Override
    public View getSplashView() {
        return view;
    }

    @Override
    public View getBannerView() {
        return view;
    }

    @Override
    public void showAd(Activity activity) {
        show();
    }

    @Override
    public void showRewardVideoAd(Activity activity) {
        show();
    }

    @Override
    public void destroy() {
        destroyed = true;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    // The user: sees the ad (a splash or banner view once it is on screen).
    public void show() {
        if (splashListener != null) splashListener.onAdShow();
        if (fullScreenListener != null) fullScreenListener.onAdShow();
        if (rewardListener != null) rewardListener.onAdShow();
        if (bannerListener != null) bannerListener.onAdShow();
    }

    public void click() {
        if (splashListener != null) splashListener.onAdClick();
        if (fullScreenListener != null) fullScreenListener.onAdClick();
        if (rewardListener != null) rewardListener.onAdClick();
        if (bannerListener != null) bannerListener.onAdClick();
    }

    public void close() {
        if (fullScreenListener != null) fullScreenListener.onAdClose();
        if (rewardListener != null) rewardListener.onAdClose();
        if (bannerListener != null) bannerListener.onAdClose();
    }

    public void skip() {
        if (splashListener != null) splashListener.onAdSkip();
    }

    public void timeOver() {
        if (splashListener != null) splashListener.onAdTimeOver();
    }

    public void videoError(int code, String message) {
        if (fullScreenListener != null) fullScreenListener.onError(code, message);
        if (rewardListener != null) rewardListener.onVideoError(code, message);
    }

    public void rewardVerify(HashMap<String, Object> data) {
        if (rewardListener != null) rewardListener.onRewardVerify(data);
    }
}
