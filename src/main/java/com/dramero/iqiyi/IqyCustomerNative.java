/*
 * Connects a banner ad to the mediation framework's custom native loader and supports only express
 * (template) rendering. load runs on the thread pool. When isExpressRender is true, it requests a
 * full-style banner for the configured slot id. Each loaded banner is wrapped together with the
 * original AdSlot in an IqyNativeExpressAd and returned through callLoadSuccess as a one-element
 * list. Requests for other render modes and network errors are reported through callLoadFail.
 */
package com.dramero.iqiyi;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.cssq.base.ad.beizi.util.ThreadUtils;
import com.mcto.sspsdk.IQYNative;
import com.mcto.sspsdk.IQyBanner;
import com.mcto.sspsdk.QyAdSlot;
import com.mcto.sspsdk.QyBannerStyle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class IqyCustomerNative extends MediationCustomNativeLoader {
    private static final String TAG = "IqySDK_" + IqyCustomerNative.class.getSimpleName();

    /**
     * A bidding type of 1 means client bidding. For any value other than 1 or 2, both this and
     * isServerBidding return false.
     */
    public boolean isClientBidding() {
        // 判断是否为 Client Bidding
        return getBiddingType() == 1;
    }

    public boolean isServerBidding() {
        // 判断是否为 Server Bidding
        return getBiddingType() == 2;
    }

    @Override
    public void load(final Context context, final AdSlot adSlot, final MediationCustomServiceConfig serviceConfig) {
        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                // 仅支持模板渲染
                if (isExpressRender()) {
                    IQYNative qyNative = QyAdManagerHolder.get().createAdNative(context);
                    // QYBANNER_FULL selects the full banner style, and the slot id comes from the
                    // mediation config.
                    QyAdSlot qyAdSlot = QyAdSlot.newQyBannerAdSlot().codeId(serviceConfig.getADNNetworkSlotId()).bannerStyle(QyBannerStyle.QYBANNER_FULL).build();
                    qyNative.loadBannerAd(qyAdSlot, new IQYNative.BannerAdListener() {
                        @Override
                        public void onBannerAdLoad(IQyBanner iQyBanner) {
                            // The list holds exactly one wrapped ad for each banner load callback.
                            List adList = new ArrayList<>();
                            adList.add(new IqyNativeExpressAd(iQyBanner, adSlot));
                            callLoadSuccess(adList);
                        }

                        @Override
                        public void onError(int errorCode, String errorMessage) {
                            //所有错误码类型请参看 QyErrorCode
                            callLoadFail(errorCode, errorMessage);
                        }
                    });
                } else {
                    // Non-express requests fail at once with the fixed code 40000 and never reach
                    // the network.
                    callLoadFail(40000, "only express render is supported");
                }
            }
        });

    }

    /**
     * Bid results are forwarded to the superclass unchanged.
     */
    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra) {
        super.receiveBidResult(win, winnerPrice, loseReason, extra);
    }
}
