/*
 * Connects a splash ad to the mediation framework's custom splash loader. load hands off to
 * initSplash on the thread pool, which requests a splash for the configured slot id with
 * pre-request support and a timeout value of 3000. A loaded splash is stored in mSplashAD and its
 * price is reported as eCPM. Its show, click, skip and time-over events map to framework
 * callbacks, with time-over becoming a dismiss. showAd places the splash view in the caller's
 * container on the UI thread, isReadyCondition checks the stored splash, and onDestroy clears it.
 */
package com.dramero.iqiyi;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.splash.MediationCustomSplashLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.cssq.base.ad.beizi.util.ThreadUtils;
import com.mcto.sspsdk.IQYNative;
import com.mcto.sspsdk.IQySplash;
import com.mcto.sspsdk.QyAdSlot;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class IqyCustomerSplash extends MediationCustomSplashLoader {
    private static final String TAG = "IqySDK_" + IqyCustomerSplash.class.getSimpleName();
    /**
     * The field is written in the load callback and read from the pool thread in isReadyCondition
     * and from the UI thread in showAd. volatile makes the latest write visible to those readers.
     */
    private volatile IQySplash mSplashAD;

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
                if (mSplashAD != null) {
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
    public void load(final Context context, final AdSlot adSlot, final MediationCustomServiceConfig serviceConfig) {
        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                initSplash(context, adSlot, serviceConfig);
            }

        });
    }

    /**
     * 开屏广告加载
     */
    private void initSplash(Context context, AdSlot adSlot, MediationCustomServiceConfig serviceConfig) {
        // Called only from load's pool task, so the request starts off the caller's thread.
        IQYNative qyNative = QyAdManagerHolder.get().createAdNative(context);
        QyAdSlot qyAdSlot = QyAdSlot.newQySplashAdSlot()
                .codeId(serviceConfig.getADNNetworkSlotId())
                .supportPreRequest(true)
                .timeout(3000)
                .build();

        qyNative.loadSplashAd(qyAdSlot, new IQYNative.SplashAdListener() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                //所有错误码类型请参看 QyErrorCode
                callLoadFail(errorCode, errorMessage);
            }

            // The splash is stored before callLoadSuccess, so a readiness check or showAd
            // triggered by success already finds it.
            @Override
            public void onSplashAdLoad(IQySplash iQySplash) {
                //广告加载成功回调
                mSplashAD = iQySplash;

                //上报ecpm值
                String price = (String) iQySplash.getAdExtra().get("price");
                //价格为空或为负数时按 0 处理
                double parsedPrice = TextUtils.isEmpty(price) ? 0 : Double.parseDouble(price);
                // Negative prices are clamped to zero. For example, "20" reports 20.0, "-5"
                // reports 0, and a null or empty price reports 0.
                double ecpm = parsedPrice < 0 ? 0 : parsedPrice;
                callLoadSuccess(ecpm);

                //设置展示交互监听
                iQySplash.setSplashInteractionListener(new IQySplash.IAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        //开屏广告展示回调
                        callSplashAdShow();
                    }

                    @Override
                    public void onAdClick() {
                        //开屏广告点击回调
                        callSplashAdClicked();
                    }

                    @Override
                    public void onAdSkip() {
                        //点击开屏跳过时回调
                        callSplashAdSkip();
                    }

                    // The natural end of the display maps to dismiss, while a skip has its own
                    // callback, so the framework can tell the two apart.
                    @Override
                    public void onAdTimeOver() {
                        //开屏广告展示结束时回调
                        callSplashAdDismiss();
                    }
                });
            }

            // A timeout is reported as a load failure with the fixed code 40000 instead of a
            // network error code.
            @Override
            public void onTimeout() {
                //广告加载超时
                callLoadFail(40000, "onSplashAdLoad: 广告请求超时了");
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Only the reference is dropped. From then on, isReadyCondition reports not ready and
        // showAd does nothing.
        mSplashAD = null;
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
    public void showAd(final ViewGroup container) {
        ThreadUtils.runOnUIThreadByThreadPool(new Runnable() {
            @Override
            public void run() {
                // Both a loaded splash and a non-null container are needed; otherwise nothing is
                // shown.
                if (mSplashAD != null && container != null) {
                    container.removeAllViews(); // 添加前先清空容器

                    isServerBidding();

                    container.addView(mSplashAD.getSplashView());
                }
            }
        });
    }

}
