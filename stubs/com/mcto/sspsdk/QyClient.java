// Stand-in for the ad SDK's client (an ad service, not served). It plays the ad network too: a load
// answers what was set up for the slot's code id with fill, fail or timeOut; an unknown code id is
// an error, and a network that times out never answers but a splash load reports its timeout.
package com.mcto.sspsdk;

import android.content.Context;
import android.view.View;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

public final class QyClient {
    private static final QyClient INSTANCE = new QyClient();
    private static final Object TIMEOUT = new Object();

    private final Map<String, Object> answers = new ConcurrentHashMap<>();

    public static QyClient getInstance() {
        return INSTANCE;
    }

    public IQYNative createAdNative(Context context) {
        return new IQYNative() {
            @Override
            public void loadSplashAd(QyAdSlot slot, SplashAdListener listener) {
                answer(context, slot, listener::onSplashAdLoad, listener::onError, listener::onTimeout);
            }

            @Override
            public void loadFullScreenAd(QyAdSlot slot, FullScreenAdListener listener) {
                answer(context, slot, listener::onFullScreenAdLoad, listener::onError, null);
            }

            @Override
            public void loadRewardVideoAd(QyAdSlot slot, RewardVideoAdListener listener) {
                answer(context, slot, listener::onRewardVideoAdLoad, listener::onError, null);
            }

            @Override
            public void loadBannerAd(QyAdSlot slot, BannerAdListener listener) {
                answer(context, slot, listener::onBannerAdLoad, listener::onError, null);
            }
        };
    }

    /** The ad network: the code id is filled with an ad carrying this extra (its "price" among it). */
    public QyAd fill(String codeId, Map<String, Object> adExtra) {
        QyAd ad = new QyAd(adExtra);
        answers.put(codeId, ad);
        return ad;
    }

    /** The ad network: loads of the code id fail with this code and message. */
    public void fail(String codeId, int code, String message) {
        answers.put(codeId, new Object[] {code, message});
    }

    /** The ad network: loads of the code id get no answer in time. */
    public void timeOut(String codeId) {
        answers.put(codeId, TIMEOUT);
    }

    private void answer(Context context, QyAdSlot slot, Consumer<QyAd> onLoad,
                        BiConsumer<Integer, String> onError, Runnable onTimeout) {
        Object answer = answers.get(slot.getCodeId());
        if (answer instanceof QyAd) {
            QyAd ad = (QyAd) answer;
            ad.view = new View(context);
            onLoad.accept(ad);
        } else if (answer instanceof Object[]) {
            Object[] error = (Object[]) answer;
            onError.accept((Integer) error[0], (String) error[1]);
        } else if (answer == null) {
            onError.accept(-1, "unknown code id " + slot.getCodeId());
        } else if (onTimeout != null) {
            onTimeout.run();
        }
    }
}
