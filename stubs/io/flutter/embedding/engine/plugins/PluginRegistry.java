// Stand-in for the Flutter engine's plugin registry: attaches each added plugin to the engine and,
// when it is ActivityAware, to the activity the engine is attached to (FlutterFragmentActivity
// attaches it before it registers the plugins).
package io.flutter.embedding.engine.plugins;

import android.app.Activity;

import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.plugin.common.BinaryMessenger;

public class PluginRegistry {
    private final BinaryMessenger messenger;
    private Activity activity;

    public PluginRegistry(BinaryMessenger messenger) {
        this.messenger = messenger;
    }

    public void add(FlutterPlugin plugin) {
        plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(messenger));
        if (activity != null && plugin instanceof ActivityAware) {
            ((ActivityAware) plugin).onAttachedToActivity(() -> activity);
        }
    }

    /**
     * Only stored; Flutter's also attaches the plugins already added.
     */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
    }
}
