// Stand-in for the ad SDK's ad request (an ad service, not served). The stand-in network answers by
// code id alone, so the other settings are taken and not used.
package com.mcto.sspsdk;

public class QyAdSlot {
    private final String codeId;

    private QyAdSlot(String codeId) {
        this.codeId = codeId;
    }

    public String getCodeId() {
        return codeId;
    }

    public static Builder newQySplashAdSlot() {
        return new Builder();
    }

    public static Builder newQyAdSlot() {
        return new Builder();
    }

    public static Builder newQyAwardAdSlot() {
        return new Builder();
    }

    public static Builder newQyBannerAdSlot() {
        return new Builder();
    }

    public static class Builder {
        private String codeId;

        public Builder codeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder supportPreRequest(boolean supportPreRequest) {
            return this;
        }

        public Builder timeout(int timeoutMillis) {
            return this;
        }

        public Builder rewardVideoAdOrientation(int orientation) {
            return this;
        }

        public Builder bannerStyle(QyBannerStyle style) {
            return this;
        }

        public QyAdSlot build() {
            return new QyAdSlot(codeId);
        }
    }
}
