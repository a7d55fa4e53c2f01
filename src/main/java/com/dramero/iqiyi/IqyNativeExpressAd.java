package com.dramero.iqiyi;

import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd;
import com.mcto.sspsdk.IQyBanner;

/**
 * A loaded banner handed to the mediation layer as a template-rendered native ad: mediation shows
 * the banner's view, rendered at the size the AdSlot accepts, and hears its show, click and close.
 */
public class IqyNativeExpressAd extends MediationCustomNativeAd {
    private final IQyBanner mBanner;
    private final AdSlot mAdSlot;

    public IqyNativeExpressAd(IQyBanner banner, AdSlot adSlot) {
        mBanner = banner;
        mAdSlot = adSlot;
        // Marks the ad as template-rendered; the native test expects isExpressAd to be true for
        // every wrapped banner.
        setExpressAd(true);
        // Banner show, click and close are passed on one for one as callAdShow, callAdClick and
        // callAdClosed.
        banner.setBannerInteractionListener(new IQyBanner.IAdInteractionListener() {
            @Override
            public void onAdShow() {
                callAdShow();
            }

            @Override
            public void onAdClick() {
                callAdClick();
            }

            @Override
            public void onAdClose() {
                callAdClosed();
            }
        });
    }

    @Override
    public void render() {
        // Reports success at once, at the slot's accepted size rather than a measured one: a
        // 360×120 slot gives callRenderSuccess(360.0, 120.0).
        callRenderSuccess(mAdSlot.getExpressViewAcceptedWidth(), mAdSlot.getExpressViewAcceptedHeight());
    }

    @Override
    public View getExpressView() {
        return mBanner.getBannerView();
    }
}
