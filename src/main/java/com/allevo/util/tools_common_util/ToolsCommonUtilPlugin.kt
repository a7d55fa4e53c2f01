/*
 * Answers Flutter calls on the "tools_common_util" channel with device facts: OS release, brand,
 * external storage size, battery level and free-memory percentage. It also checks whether an app
 * is installed and launches it. Calls that touch binding.activity need onAttachedToActivity to
 * have run first; otherwise the lateinit read throws. Results go back as strings or booleans.
 * Method names it does not know get no reply.
 */
package com.allevo.util.tools_common_util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.BatteryManager
import android.os.Build
import android.os.Environment
import android.text.TextUtils

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

/** ToolsCommonUtilPlugin */
class ToolsCommonUtilPlugin : FlutterPlugin, MethodCallHandler, ActivityAware {
  /// The MethodChannel that will the communication between Flutter and native
  /// Android
  ///
  /// This local reference serves to register the plugin with the Flutter Engine
  /// and unregister it
  /// when the Flutter Engine is detached from the Activity
  private lateinit var channel: MethodChannel
  /**
   * Set only in onAttachedToActivity; the detach callbacks leave the old binding in place.
   */
  private lateinit var binding: ActivityPluginBinding

  /**
   * Read again on every access, so each call reports current bytes as a decimal string.
   */
  private val freeSpaceText: String
    get() = Environment.getExternalStorageDirectory().freeSpace.toString()

  private val totalSpaceText: String
    get() = Environment.getExternalStorageDirectory().totalSpace.toString()

  /**
   * getPackageInfo throws NameNotFoundException for an unknown package, and that exception becomes
   * false. A null name fails at the !! before any lookup.
   */
  private fun isPackageInstalled(packagename: String?): Boolean {
    return try {
      binding.activity.packageManager.getPackageInfo(packagename!!, 0)
      true
    } catch (e: PackageManager.NameNotFoundException) {
      false
    }
  }

  /**
   * True when at least one activity can handle the intent, so a null launch intent or a missing
   * context counts as unlaunchable.
   */
  private fun canResolveIntent(intent: Intent?, context: Context?): Boolean {
    if (intent == null || context == null) return false
    val packageManager = context.packageManager
    val list = packageManager.queryIntentActivities(intent, 0)
    return list.size > 0
  }

  /**
   * Returns false if the package is absent or has no resolvable launch intent. It starts the
   * activity only after both checks pass.
   */
  private fun launchApp(packagename: String?): Boolean {
    if (!isPackageInstalled(packagename))
      return false
    val context: Context = binding.activity
    val intent = context.packageManager.getLaunchIntentForPackage(packagename!!)
    if (canResolveIntent(intent, context)) {
      context.startActivity(intent)
      return true
    }
    return false
  }

  override fun onAttachedToActivity(binding: ActivityPluginBinding) {
    this.binding = binding
  }

  override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
    channel = MethodChannel(flutterPluginBinding.binaryMessenger, "tools_common_util")
    channel.setMethodCallHandler(this)
  }

  /**
   * The else branch sends nothing back, so Dart callers of unlisted methods get no result.
   */
  override fun onMethodCall(call: MethodCall, result: Result) {
        when (call.method) {
          "getPlatformVersion" -> result.success("Android ${Build.VERSION.RELEASE}")
          "brand" -> result.success(Build.BRAND)
          "getTotalSpace" -> result.success(totalSpaceText)
          "getFreeSpace" -> result.success(freeSpaceText)
          "isAppInstalled" -> {
            // The argument is taken with toString, so any non-empty value passes, not only
            // strings.
            if (call.hasArgument("package_name")
                    && !TextUtils.isEmpty(call.argument<Any>("package_name")?.toString())) {
              val isAppInstalled = isPackageInstalled(call.argument<Any>("package_name").toString())
              result.success(isAppInstalled)
            } else {
              result.error("ERROR", "Empty or null package name", null)
            }
          }
          "openApp" -> {
            // Same validation as isAppInstalled. The reply is whether an activity was actually
            // started.
            if (call.hasArgument("package_name")
                    && !TextUtils.isEmpty(call.argument<Any>("package_name")?.toString())) {
              val isAppOpen = launchApp(call.argument<Any>("package_name").toString())
              result.success(isAppOpen)
            } else {
              result.error("ERROR", "Empty or null package name", null)
            }
          }
          "getQuantityPercentage" -> {
            // ACTION_BATTERY_CHANGED is sticky, so the receiver is handed the current battery
            // state soon after it registers.
            binding.activity.registerReceiver(
              object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                  // For example, level 45 with scale 50 gives 45 * 100 / 50 = 90. Integer division
                  // truncates.
                  if (intent != null) {
                    // EXTRA_LEVEL is taken over EXTRA_SCALE as a percentage; a missing level
                    // reports "0".
                    val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 /
                      intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
                    result.success(level.toString())
                    // Unregistering after the first delivery keeps later battery broadcasts from
                    // replying to the same result again.
                    binding.activity.unregisterReceiver(this)
                  }
                }
              }, IntentFilter(Intent.ACTION_BATTERY_CHANGED)
            )
          }
          "getMemoryPercentage" -> {
            // The percentage comes back as a rounded string from the shared MemoryMonitor.
            result.success(MemoryMonitor.getInstance().availableMemoryPercentage(binding.activity))
          }
          else -> {}
        }
  }

  /**
   * Only the handler is cleared; the channel field stays assigned.
   */
  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    channel.setMethodCallHandler(null)
  }

  override fun onDetachedFromActivityForConfigChanges() {}

  override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {}

  override fun onDetachedFromActivity() {}
}
