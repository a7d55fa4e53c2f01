/*
 * Connects a reward video ad to the mediation framework's custom reward video loader. load runs on
 * the thread pool and requests a reward video for the configured slot id with orientation value 1.
 * It stores the loaded ad in rewardVideoAd and reports its price as eCPM. It then maps the ad's
 * events onto the framework's show, click, close, failure and reward-verify callbacks.
 * isReadyCondition and showAd both depend on rewardVideoAd being non-null, and onDestroy clears
 * it.
 */
package com.dramero.iqiyi;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward.MediationCustomRewardVideoLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem;
import com.cssq.base.ad.beizi.util.ThreadUtils;
import com.mcto.sspsdk.IQYNative;
import com.mcto.sspsdk.IQyRewardVideoAd;
import com.mcto.sspsdk.QyAdSlot;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class IqyCustomerReward extends MediationCustomRewardVideoLoader {
    private static final String TAG = "IqySDK_" + IqyCustomerReward.class.getSimpleName();
    /**
     * The field is written in the load callback and read from the pool thread in isReadyCondition
     * and from the UI thread in showAd. volatile makes the latest write visible to those readers.
     */
    private volatile IQyRewardVideoAd rewardVideoAd;
    /**
     * Set to true on a successful load, and to false on a load error or a video playback error.
     */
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
                if (rewardVideoAd != null) {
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
    public void load(final Context context, AdSlot adSlot,
                     final MediationCustomServiceConfig serviceConfig) {

        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                IQYNative qyNative = QyAdManagerHolder.get().createAdNative(context);
                // The orientation is fixed at 1 for every request, and the slot id comes from the
                // mediation config.
                QyAdSlot qyAdSlot = QyAdSlot.newQyAwardAdSlot().codeId(serviceConfig.getADNNetworkSlotId()).rewardVideoAdOrientation(1).build();

                qyNative.loadRewardVideoAd(qyAdSlot, new IQYNative.RewardVideoAdListener() {
                    // isLoadSuccess is cleared before the failure is reported, so the flag
                    // reflects this failed attempt even if an earlier load succeeded.
                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        //所有错误码类型请参看 QyErrorCode
                        isLoadSuccess = false;
                        callLoadFail(errorCode, errorMessage);
                    }

                    @Override
                    public void onRewardVideoAdLoad(final IQyRewardVideoAd iQyRewardVideoAd) {
                        //广告加载成功回调
                        rewardVideoAd = iQyRewardVideoAd;
                        // The ad and the flag are set before callLoadSuccess, so a readiness check
                        // the framework makes after success already sees the ad.
                        isLoadSuccess = true;

                        //上报ecpm值
                        String price = (String) iQyRewardVideoAd.getAdExtra().get("price");
                        //价格为空或为负数时按 0 处理
                        double parsedPrice = TextUtils.isEmpty(price) ? 0 : Double.parseDouble(price);
                        // Negative prices are clamped to zero. For example, "8" reports 8.0, "-1"
                        // reports 0, and a null or empty price reports 0 because TextUtils.isEmpty
                        // covers both cases.
                        double ecpm = parsedPrice < 0 ? 0 : parsedPrice;
                        //回调cpm竞价
                        callLoadSuccess(ecpm);

                        //设置展示交互监听
                        iQyRewardVideoAd.setRewardVideoAdInteractionListener(new IQyRewardVideoAd.IAdInteractionListener() {
                            @Override
                            public void onAdShow() {
                                //视频广告展示回调
                                callRewardVideoAdShow();
                            }

                            // Completion and next-show events have no matching framework callback
                            // here, so both are ignored.
                            @Override
                            public void onVideoComplete() {
                            }

                            @Override
                            public void onAdNextShow() {
                            }

                            @Override
                            public void onAdClick() {
                                //视频广告点击回调
                                callRewardVideoAdClick();
                            }

                            @Override
                            public void onAdClose() {
                                //广告关闭回调
                                callRewardVideoAdClosed();
                            }

                            // A playback error clears isLoadSuccess and is reported through
                            // callLoadFail, the same path a failed load takes.
                            @Override
                            public void onVideoError(int errorCode, String errorMessage) {
                                isLoadSuccess = false;
                                callLoadFail(errorCode, errorMessage);
                            }

                            // The SDK's map is passed through as the reward's custom data. The
                            // reward name is null, the amount is 0 and rewardVerify returns true,
                            // so the framework receives a verified reward whose details live only
                            // in that map.
                            @Override
                            public void onRewardVerify(final HashMap<String, Object> hashMap) {
                                //奖励验证通过，透传自定义数据
                                callRewardVideoRewardVerify(new MediationRewardItem() {
                                    @Override
                                    public Map<String, Object> getCustomData() {
                                        return hashMap;
                                    }

                                    @Override
                                    public String getRewardName() {
                                        return null;
                                    }

                                    @Override
                                    public float getAmount() {
                                        return 0;
                                    }

                                    @Override
                                    public boolean rewardVerify() {
                                        return true;
                                    }
                                });
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra) {
        // Bid results are forwarded to the superclass unchanged.
        super.receiveBidResult(win, winnerPrice, loseReason, extra);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the reference is dropped. From then on, isReadyCondition reports not ready and
        // showAd does nothing.
        rewardVideoAd = null;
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
                if (rewardVideoAd != null) {

                    isServerBidding();

                    rewardVideoAd.showRewardVideoAd(activity);
                }
            }
        });
    }

}
