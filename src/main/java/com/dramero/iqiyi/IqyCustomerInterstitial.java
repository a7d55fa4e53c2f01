/*
 * Connects a full-screen ad from IQYNative to the mediation framework's custom interstitial
 * loader. load runs on the thread pool and needs an Activity context. It requests a full-screen ad
 * for the configured slot id. On success it stores the ad in iQyFullScreenAd, reports its price as
 * eCPM, and connects the ad's show, click and close events to the framework's interstitial
 * callbacks. isReadyCondition and showAd both read the stored ad, so nothing shows until a load
 * succeeds, and onDestroy destroys and clears the ad on the pool.
 */
package com.dramero.iqiyi;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.interstitial.MediationCustomInterstitialLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.cssq.base.ad.beizi.util.ThreadUtils;
import com.mcto.sspsdk.IQYNative;
import com.mcto.sspsdk.IQyFullScreenAd;
import com.mcto.sspsdk.QyAdSlot;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class IqyCustomerInterstitial extends MediationCustomInterstitialLoader {
    private static final String TAG = "IqySDK_" + IqyCustomerInterstitial.class.getSimpleName();
    /**
     * Holds the last loaded ad. It is null before onFullScreenAdLoad runs and again after
     * onDestroy, and isReadyCondition and showAd treat null as not ready.
     */
    private IQyFullScreenAd iQyFullScreenAd;
    private boolean isLoadSuccess;

    /**
     * A bidding type of 1 means client bidding. For any value other than 1 or 2, both this and
     * isServerBidding return false.
     */
    public boolean isClientBidding() {
        // 判断是否为 Client Bidding
        return getBiddingType() == 1;
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        // The null check runs as a Callable on the thread pool, and the caller then blocks on the
        // returned Future.
        Future<MediationConstant.AdIsReadyStatus> future = ThreadUtils.runOnThreadPool(new Callable<MediationConstant.AdIsReadyStatus>() {
            @Override
            public MediationConstant.AdIsReadyStatus call() throws Exception {
                if (iQyFullScreenAd != null) {
                    return MediationConstant.AdIsReadyStatus.AD_IS_READY;
                }

                return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
            }
        });

        try {
            // Waits at most 500 ms. A timeout, interruption or exception inside the task falls
            // into the catch, and the method then reports AD_IS_NOT_READY.
            MediationConstant.AdIsReadyStatus result = future.get(500, TimeUnit.MILLISECONDS);

            if (result != null) {
                return result;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }


    public boolean isServerBidding() {
        // 判断是否为 Server Bidding
        return getBiddingType() == 2;
    }

    @Override
    public void load(final Context context, AdSlot adSlot, final MediationCustomServiceConfig serviceConfig) {
        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                // A context that is not an Activity skips the request entirely and reports failure
                // with the fixed code 40000.
                if (context instanceof Activity) {
                    IQYNative qyNative = QyAdManagerHolder.get().createAdNative(context);

                    // The network slot id from the mediation config becomes the codeId of the
                    // full-screen request.
                    QyAdSlot qyAdSlot = QyAdSlot.newQyAdSlot().codeId(serviceConfig.getADNNetworkSlotId()).build();
                    qyNative.loadFullScreenAd(qyAdSlot, new IQYNative.FullScreenAdListener() {
                        // The network's error code and message go to the framework unchanged.
                        @Override
                        public void onError(int errorCode, String errorMessage) {
                            //所有错误码类型请参看 QyErrorCode
                            callLoadFail(errorCode, errorMessage);
                        }

                        // The ad is stored before callLoadSuccess, so anything the framework does
                        // in response to success, such as calling isReadyCondition or showAd,
                        // already finds it.
                        @Override
                        public void onFullScreenAdLoad(IQyFullScreenAd iQyFullScreenAd) {
                            //广告加载成功回调
                            IqyCustomerInterstitial.this.iQyFullScreenAd = iQyFullScreenAd;
                            //上报ecpm值
                            String price = (String) iQyFullScreenAd.getAdExtra().get("price");
                            //价格为空或为负数时按 0 处理
                            double parsedPrice = TextUtils.isEmpty(price) ? 0 : Double.parseDouble(price);
                            // Negative prices are clamped to zero. For example, "12.5" reports
                            // 12.5, "-3" reports 0, and a missing or empty price reports 0 because
                            // TextUtils.isEmpty covers null as well as "".
                            double ecpm = parsedPrice < 0 ? 0 : parsedPrice;
                            //回调cpm竞价
                            callLoadSuccess(ecpm);

                            //设置展示交互监听
                            iQyFullScreenAd.setAdInteractionListener(new IQyFullScreenAd.AdInteractionListener() {
                                @Override
                                public void onAdShow() {
                                    //视频广告展示回调
                                    callInterstitialShow();
                                }

                                // Video completion has no matching interstitial callback here, so
                                // it is ignored.
                                @Override
                                public void onVideoComplete() {
                                }

                                @Override
                                public void onAdClick() {
                                    //视频广告点击回调
                                    callInterstitialAdClick();
                                }

                                @Override
                                public void onAdClose() {
                                    //广告关闭回调
                                    callInterstitialClosed();
                                }

                                // Errors that arrive through the interaction listener after the ad
                                // has loaded are also reported through callLoadFail.
                                @Override
                                public void onError(int errorCode, String errorMessage) {
                                    callLoadFail(errorCode, errorMessage);
                                }
                            });
                        }
                    });
                } else {
                    callLoadFail(40000, "context is not Activity");
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleanup runs asynchronously on the pool, so the ad is destroyed and the field cleared
        // some time after this method returns.
        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                if (iQyFullScreenAd != null) {
                    iQyFullScreenAd.destroy();
                    iQyFullScreenAd = null;
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void showAd(final Activity activity) {
        // The show call is posted to the UI thread through the pool helper. If no ad has loaded,
        // it does nothing.
        ThreadUtils.runOnUIThreadByThreadPool(new Runnable() {
            @Override
            public void run() {
                if (iQyFullScreenAd != null) {
                    iQyFullScreenAd.showAd(activity);
                }
            }
        });
    }

}
