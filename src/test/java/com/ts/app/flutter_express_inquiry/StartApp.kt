/*
 * A single test run as a demonstration: it shapes a device, launches the app through its launcher
 * intent, calls every method of both channels as Dart would, opens a DXF file, then drives each ad
 * adapter by hand, printing results instead of asserting them. Device setup comes first because
 * the channels read it when called. For each adapter the network is told how to answer a code id
 * before load, the first reported event is awaited, and network-side show, click, reward or close
 * are fired afterwards.
 */
package com.ts.app.flutter_express_inquiry

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.BatteryManager
import android.os.Looper
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.dramero.iqiyi.IqyCustomerInterstitial
import com.dramero.iqiyi.IqyCustomerNative
import com.dramero.iqiyi.IqyCustomerReward
import com.dramero.iqiyi.IqyCustomerSplash
import com.dramero.iqiyi.Mediation.await
import com.mcto.sspsdk.QyClient
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The start: launches the app as the launcher does, plays Dart on its channels, opens a .dxf file,
 * and plays the mediation SDK over each ad adapter. Run with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
  private val context: Context = RuntimeEnvironment.getApplication()

  @Test
  fun start() {
    // The device: an installed, launchable app, a battery at 76 and 3 GiB of 8 GiB free.
    val maps = ComponentName("com.example.maps", "com.example.maps.Main")
    // A bare installed package gets a Main activity with a MAIN/LAUNCHER filter so openApp can
    // resolve it.
    shadowOf(context.packageManager).installPackage(PackageInfo().apply { packageName = maps.packageName })
    shadowOf(context.packageManager).addActivityIfNotPresent(maps)
    shadowOf(context.packageManager).addIntentFilterForActivity(maps,
      IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    // A sticky broadcast, so the level 76 is still there when the battery is queried later.
    context.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 76))
    // 3 GiB available of 8 GiB gives a memory percentage of 38.
    shadowOf(context.getSystemService(ActivityManager::class.java)).setMemoryInfo(
      ActivityManager.MemoryInfo().apply { totalMem = 8L shl 30; availMem = 3L shl 30 })

    val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
    val controller = Robolectric.buildActivity(MainActivity::class.java, launch).setup()
    val dart = Dart(controller.get())
    println("started ${controller.get().componentName.className}")
    // getVersion is unknown to ts_flutter_plugin and prints notImplemented.
    for (method in listOf("getChannel", "getAccessPem", "getProductFlavor", "getVersion")) {
      println("ts_flutter_plugin.$method -> ${dart.call("ts_flutter_plugin", method)}")
    }
    val tools = listOf("getPlatformVersion", "brand", "getTotalSpace", "getFreeSpace", "getQuantityPercentage",
      "getMemoryPercentage")
    for (method in tools) {
      println("tools_common_util.$method -> ${dart.call("tools_common_util", method)}")
    }
    // The installed package, an absent one and an empty name, which makes both methods answer with
    // the empty-name error.
    for (name in listOf(maps.packageName, "com.example.absent", "")) {
      val args = mapOf("package_name" to name)
      println("tools_common_util.isAppInstalled($name) -> ${dart.call("tools_common_util", "isAppInstalled", args)}")
      println("tools_common_util.openApp($name) -> ${dart.call("tools_common_util", "openApp", args)}")
    }
    // Only openApp on maps can have started an activity; the safe call prints null when nothing
    // did.
    println("started by openApp: ${shadowOf(controller.get()).nextStartedActivity?.component}")

    // The handler is registered before the new intent so the import posted a second later is
    // caught.
    val imports = dart.received("ts_flutter_plugin")
    controller.newIntent(Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("content://files/plan.dxf"), "image/vnd.dxf"))
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    println("Dart received: ${imports.map { "${it.method}(${it.arguments})" }}")

    val activity = controller.get()
    // The same 360 by 120 accepted size as Mediation.slot.
    val slot = AdSlot.Builder().setExpressViewAcceptedSize(360f, 120f).build()
    val network = QyClient.getInstance()

    val splash = IqyCustomerSplash()
    // The fill is registered under splash-1 before load asks for that code id.
    val splashAd = network.fill("splash-1", mapOf("price" to "5"))
    splash.load(activity, slot, MediationCustomServiceConfig("splash-1"))
    await { splash.events.size >= 1 }
    val container = FrameLayout(activity)
    splash.showAd(container)
    shadowOf(Looper.getMainLooper()).idle()
    // No time-over is fired, so the splash events end with the skip.
    splashAd.show(); splashAd.click(); splashAd.skip()
    println("IqyCustomerSplash: ${splash.events}, ready ${splash.isReadyCondition()}, views in container ${container.childCount}")

    val interstitial = IqyCustomerInterstitial()
    val interstitialAd = network.fill("interstitial-1", mapOf("price" to "12.5"))
    interstitial.load(activity, slot, MediationCustomServiceConfig("interstitial-1"))
    await { interstitial.events.size >= 1 }
    interstitial.showAd(activity)
    shadowOf(Looper.getMainLooper()).idle()
    interstitialAd.click(); interstitialAd.close()
    println("IqyCustomerInterstitial: ${interstitial.events}")

    val reward = IqyCustomerReward()
    // A negative price is reported as callLoadSuccess(0.0), as assertPriceAndFailure shows for the
    // adapters.
    val rewardAd = network.fill("reward-1", mapOf("price" to "-1"))
    reward.load(activity, slot, MediationCustomServiceConfig("reward-1"))
    await { reward.events.size >= 1 }
    reward.showAd(activity)
    shadowOf(Looper.getMainLooper()).idle()
    // No click is fired, so the reward events run load, show, reward verify and close.
    rewardAd.rewardVerify(hashMapOf("coins" to 10)); rewardAd.close()
    println("IqyCustomerReward: ${reward.events}, custom data ${reward.rewardItem.customData}")

    val native = IqyCustomerNative().apply { setExpressRender(true) }
    val banner = network.fill("native-1", mapOf("price" to "3"))
    native.load(activity, slot, MediationCustomServiceConfig("native-1"))
    await { native.events.size >= 1 }
    // Cast to the base native ad, although the concrete class is printed as IqyNativeExpressAd.
    val ad = native.nativeAds.single() as MediationCustomNativeAd
    ad.render()
    banner.show(); banner.click(); banner.close()
    println("IqyCustomerNative: ${native.events}, ad ${ad.javaClass.simpleName} express ${ad.isExpressAd}," +
      " view is the banner's ${ad.expressView === banner.bannerView}, ad reports ${ad.events}")

    // The network fails this code id with 40001 and "no fill", which the adapter reports as
    // callLoadFail.
    network.fail("interstitial-2", 40001, "no fill")
    val unfilled = IqyCustomerInterstitial()
    unfilled.load(activity, slot, MediationCustomServiceConfig("interstitial-2"))
    await { unfilled.events.size >= 1 }
    println("IqyCustomerInterstitial without fill: ${unfilled.events}")
  }
}
