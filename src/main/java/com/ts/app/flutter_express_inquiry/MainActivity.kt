/*
 * Sets up the "ts_flutter_plugin" channel, which answers fixed channel, certificate-name and
 * flavor strings. Launch and new intents that view a DXF or application/acad file are forwarded to
 * Dart as "onFileImport" with the URI string, one second after they arrive.
 */
package com.ts.app.flutter_express_inquiry

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler

import io.flutter.embedding.android.FlutterFragmentActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.GeneratedPluginRegistrant

class MainActivity: FlutterFragmentActivity() {

  private val channelName = "ts_flutter_plugin"
  private lateinit var channel: MethodChannel

  /**
   * Unknown methods answer notImplemented, unlike the plugin's silent default.
   */
  private fun handleMethodCall(call: MethodCall, result: MethodChannel.Result) {
    when (call.method) {
      "getChannel" -> result.success(getChannelCode(this))
      "getAccessPem" -> result.success("com.cstoolsexpress.allplatform.cert.pem")
      "getProductFlavor" -> result.success("express")
      else -> result.notImplemented()
    }
  }

  private fun dispatchFileImport(uri: Uri) {
    // Until configureFlutterEngine creates the channel, the import is dropped.
    if (::channel.isInitialized) {
      channel.invokeMethod("onFileImport", uri.toString())
    }
  }

  override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
    GeneratedPluginRegistrant.registerWith(flutterEngine)

    // The channel is built on the engine's dart executor after the generated plugins are
    // registered.
    channel = MethodChannel(flutterEngine.dartExecutor, channelName)
    channel.setMethodCallHandler { call, result ->
      // Note: this method is invoked on the main thread.
      handleMethodCall(call, result)
    }
  }

  /**
   * Only ACTION_VIEW intents with a type that contains "dxf", or is exactly application/acad, and
   * that carry data are forwarded. All others are ignored.
   */
  fun handleIntent(intent: Intent) {
    val data = intent.data
    val action = intent.action
    val type: String? = intent.type
    print("xs, data = $data, action = $action, type = $type")
    if (action != null && Intent.ACTION_VIEW == action && type != null) {
      if (type.contains("dxf") || "application/acad" == type) {
        if (data != null) {
          val handler = Handler()
          // The handler posts on the calling thread's looper. The channel check runs when the
          // delay fires, not now.
          handler.postDelayed({
            dispatchFileImport(data)
          }, 1000)
        }
      }
    }

  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Both first launch and onNewIntent route through handleIntent.
    handleIntent(intent)
  }

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    handleIntent(intent)
  }

  /**
   * The context is unused; the code is always "001".
   */
  private fun getChannelCode(context: Context): String {
    return "001"
  }

}
