// Stand-in for Flutter's DartExecutor, the engine's messenger between the platform channels and Dart.
// No Dart code runs: whoever plays Dart (the example, the tests) registers what Dart handles and
// calls the native handlers.
package io.flutter.embedding.engine.dart;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> nativeHandlers = new ConcurrentHashMap<>();
    private final Map<String, Consumer<MethodCall>> dartHandlers = new ConcurrentHashMap<>();

    @Override
    public void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            nativeHandlers.remove(channel);
        } else {
            nativeHandlers.put(channel, handler);
        }
    }

    /** A call from native code reaches Dart's handler of that channel; with none it is dropped. */
    @Override
    public void send(String channel, MethodCall call) {
        Consumer<MethodCall> handler = dartHandlers.get(channel);
        if (handler != null) {
            handler.accept(call);
        }
    }

    /** Dart's side: handles the calls that native code sends on the channel. */
    public void setDartHandler(String channel, Consumer<MethodCall> handler) {
        dartHandlers.put(channel, handler);
    }

    /** Dart's side: calls a method on the channel; with no native handler it is not implemented. */
    public void invokeFromDart(String channel, String method, Object arguments, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = nativeHandlers.get(channel);
        if (handler == null) {
            result.notImplemented();
        } else {
            handler.onMethodCall(new MethodCall(method, arguments), result);
        }
    }
}
