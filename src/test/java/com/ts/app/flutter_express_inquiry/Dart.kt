package com.ts.app.flutter_express_inquiry

import android.os.Looper
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.robolectric.Shadows.shadowOf

/** Plays Dart against a started MainActivity's engine: what Dart calls, and what reaches it. */
class Dart(private val activity: MainActivity) {
  private val executor get() = activity.flutterEngine.dartExecutor

  /** The answers the native handler gave, once the main looper has run what it posted. */
  fun call(channel: String, method: String, arguments: Any? = null): List<Any?> {
    // A reply arriving after return still lands in this list, which the battery test relies on.
    val answers = mutableListOf<Any?>()
    executor.invokeFromDart(channel, method, arguments, object : MethodChannel.Result {
      override fun success(result: Any?) { answers += result }
      // An error becomes one string, so tests compare plain lists.
      override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { answers += "error $errorCode: $errorMessage" }
      override fun notImplemented() { answers += "notImplemented" }
    })
    // Runs replies the handler posted to the main looper before the list is returned.
    shadowOf(Looper.getMainLooper()).idle()
    return answers
  }

  /** The calls native code sends to Dart on the channel, as they arrive. */
  fun received(channel: String): List<MethodCall> =
    mutableListOf<MethodCall>().also { calls -> executor.setDartHandler(channel) { calls += it } }
}
