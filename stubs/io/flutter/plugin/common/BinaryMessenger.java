// Stand-in for Flutter's BinaryMessenger: it carries method calls between the channels and Dart as
// objects, not as encoded bytes.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /** Sets, or with null removes, the native handler of the calls Dart makes on a channel. */
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** Sends a call from native code to Dart on a channel. */
    void send(String channel, MethodCall call);
}
