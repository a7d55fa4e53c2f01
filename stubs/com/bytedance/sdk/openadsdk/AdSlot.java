// Stand-in for the ad-mediation SDK's AdSlot (an ad service, not served): the ad request as the
// mediation side hands it to an adapter, here only the size a template-rendered ad may take.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    private float expressViewAcceptedWidth;
    private float expressViewAcceptedHeight;

    public float getExpressViewAcceptedWidth() {
        return expressViewAcceptedWidth;
    }

    public float getExpressViewAcceptedHeight() {
        return expressViewAcceptedHeight;
    }

    public static class Builder {
        private final AdSlot adSlot = new AdSlot();

        public Builder setExpressViewAcceptedSize(float width, float height) {
            adSlot.expressViewAcceptedWidth = width;
            adSlot.expressViewAcceptedHeight = height;
            return this;
        }

        public AdSlot build() {
            return adSlot;
        }
    }
}
