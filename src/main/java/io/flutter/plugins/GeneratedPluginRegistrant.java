/*
 * Adds the tools_common_util plugin to the engine's plugin registry; if constructing or adding it
 * throws, the exception is logged and registerWith still returns normally.
 */
package io.flutter.plugins;

import android.util.Log;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Generated file. Registers the app's Flutter plugins with the engine.
 */
public final class GeneratedPluginRegistrant {
    private static final String TAG = "GeneratedPluginRegistrant";

    public static void registerWith(FlutterEngine flutterEngine) {
        try {
            flutterEngine.getPlugins().add(new com.allevo.util.tools_common_util.ToolsCommonUtilPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin tools_common_util, com.allevo.util.tools_common_util.ToolsCommonUtilPlugin", e);
        }
    }
}
