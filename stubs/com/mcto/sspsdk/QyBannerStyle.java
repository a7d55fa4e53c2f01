// Stand-in for the ad SDK's banner styles (an ad service, not served).
package com.mcto.sspsdk;

public enum QyBannerStyle {
    QYBANNER_FULL
}
