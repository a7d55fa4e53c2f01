/*
 * Drives the tools_common_util method channel through a Robolectric-launched MainActivity, calling
 * it the way Dart would with the Dart helper and comparing the list of replies each call
 * collected. Each test first shapes the device through Robolectric shadows (installed packages,
 * launcher intent filters, sticky battery broadcasts, memory info) and only then makes its first
 * call. Replies come back as one-element lists, errors as "error CODE: message", and an empty list
 * means the handler never replied.
 */
package com.allevo.util.tools_common_util

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.os.BatteryManager
import android.os.Build
import android.os.Environment
import com.ts.app.flutter_express_inquiry.Dart
import com.ts.app.flutter_express_inquiry.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ToolsCommonUtilPluginTest {
  private val context = RuntimeEnvironment.getApplication()
  private val packages = shadowOf(context.packageManager)
  private val maps = ComponentName("com.example.maps", "com.example.maps.Main")
  /**
   * Lazy, so MainActivity is only launched by the first call, after the test body has installed
   * packages or sent broadcasts.
   */
  private val activity by lazy {
    Robolectric.buildActivity(MainActivity::class.java,
      context.packageManager.getLaunchIntentForPackage(context.packageName)).setup().get()
  }
  private val dart by lazy { Dart(activity) }

  private fun call(method: String, arguments: Any? = null) = dart.call("tools_common_util", method, arguments)

  /**
   * Installs a bare PackageInfo with no activities, so the package counts as installed but has no
   * launch intent.
   */
  private fun install(name: String) = packages.installPackage(PackageInfo().apply { packageName = name })

  /**
   * The MAIN/LAUNCHER filter is what lets getLaunchIntentForPackage resolve the maps package to
   * its Main activity.
   */
  private fun installLaunchable() {
    install(maps.packageName)
    packages.addActivityIfNotPresent(maps)
    packages.addIntentFilterForActivity(maps, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
  }

  @Test
  fun platformVersionAndBrand() {
    assertEquals(listOf("Android ${Build.VERSION.RELEASE}"), call("getPlatformVersion"))
    assertEquals(listOf(Build.BRAND), call("brand"))
  }

  @Test
  fun totalAndFreeSpaceOfExternalStorage() {
    // Total space must match exactly as a decimal string, while free space is only bounded: at
    // least 1 byte and no more than the total.
    val total = Environment.getExternalStorageDirectory().totalSpace
    assertEquals(listOf(total.toString()), call("getTotalSpace"))
    val free = (call("getFreeSpace").single() as String).toLong()
    assertTrue(free in 1..total)
  }

  @Test
  fun isAppInstalled() {
    install("com.example.notes")
    assertEquals(listOf(true), call("isAppInstalled", mapOf("package_name" to "com.example.notes")))
    assertEquals(listOf(false), call("isAppInstalled", mapOf("package_name" to "com.example.absent")))
  }

  @Test
  fun openAppStartsTheLaunchActivity() {
    installLaunchable()
    assertEquals(listOf(true), call("openApp", mapOf("package_name" to maps.packageName)))
    // nextStartedActivity is read from the activity's shadow, so the launch has to go through the
    // activity.
    assertEquals(maps, shadowOf(activity).nextStartedActivity.component)
  }

  @Test
  fun openAppIsFalseWhereNotInstalledOrNotLaunchable() {
    install("com.example.service")
    assertEquals(listOf(false), call("openApp", mapOf("package_name" to "com.example.service")))
    assertEquals(listOf(false), call("openApp", mapOf("package_name" to "com.example.absent")))
    // Null shows that neither failed openApp started any activity.
    assertNull(shadowOf(activity).nextStartedActivity)
  }

  @Test
  fun emptyOrMissingPackageNameIsAnError() {
    // Matches the Dart helper's error format, with ERROR as the code.
    val error = "error ERROR: Empty or null package name"
    for (method in listOf("isAppInstalled", "openApp")) {
      assertEquals(listOf(error), call(method, mapOf("package_name" to "")))
      // An empty map and no arguments at all each give the same error as an empty name.
      assertEquals(listOf(error), call(method, emptyMap<String, Any>()))
      assertEquals(listOf(error), call(method))
    }
  }

  @Test
  fun batteryLevelFromTheStickyBroadcastIsAnsweredOnce() {
    context.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 76))
    // answers is the live list the call's Result keeps appending to, so any later reply would
    // still show up in it.
    val answers = call("getQuantityPercentage")
    assertEquals(listOf("76"), answers)
    context.sendBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 75))
    // This call only runs the main looper again after the non-sticky 75 broadcast; answers staying
    // at "76" shows the plugin replied once and ignored later battery changes.
    dart.call("tools_common_util", "brand")
    assertEquals(listOf("76"), answers)
  }

  @Test
  fun memoryPercentageIsAvailableOverTotalRounded() {
    // 3 GiB available of 8 GiB total is 37.5 percent, which rounds to "38".
    shadowOf(context.getSystemService(ActivityManager::class.java)).setMemoryInfo(
      ActivityManager.MemoryInfo().apply { totalMem = 8L shl 30; availMem = 3L shl 30 })
    assertEquals(listOf("38"), call("getMemoryPercentage"))
  }

  @Test
  fun unknownMethodGetsNoReply() {
    // An empty list means no success, error or notImplemented came back at all.
    assertEquals(emptyList<Any?>(), call("getVersion"))
  }
}
