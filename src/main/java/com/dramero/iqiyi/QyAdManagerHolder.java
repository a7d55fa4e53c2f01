package com.dramero.iqiyi;

import com.mcto.sspsdk.QyClient;

/**
 * Holds the ad SDK's client that the adapters create their IQYNative from.
 */
public class QyAdManagerHolder {

    /**
     * Each call goes to QyClient.getInstance(); nothing is kept here.
     */
    public static QyClient get() {
        return QyClient.getInstance();
    }
}
