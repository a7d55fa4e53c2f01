/*
 * Exercises the splash adapter: after a load through the Mediation helper, showing places the ad's
 * splash view in a given container, and show, click, skip and time-over are reported as splash
 * events. Also checks that a network timeout fails with 40000, and that showing again or after
 * destroy doesn't add views.
 */
package com.dramero.iqiyi

import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.mediation.MediationConstant.AdIsReadyStatus
import com.dramero.iqiyi.Mediation.assertPriceAndFailure
import com.dramero.iqiyi.Mediation.loadFrom
import com.dramero.iqiyi.Mediation.network
import com.dramero.iqiyi.Mediation.show
import com.mcto.sspsdk.QyAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IqyCustomerSplashTest {
  private val activity = Mediation.activity()

  /**
   * Each call builds a fresh FrameLayout and runs the main looper so the posted show completes.
   */
  private fun showInNewContainer(splash: IqyCustomerSplash) = FrameLayout(activity).also { show { splash.showAd(it) } }

  @Test
  fun loadsShowsInTheContainerAndReportsEachEvent() {
    lateinit var ad: QyAd
    val splash = IqyCustomerSplash().loadFrom(activity) { ad = network.fill(it, mapOf("price" to "5")) }
    assertEquals(listOf("callLoadSuccess(5.0)"), splash.events)
    assertEquals(AdIsReadyStatus.AD_IS_READY, splash.isReadyCondition())
    val container = showInNewContainer(splash)
    // The container's only child is the network ad's own splash view.
    assertSame(ad.splashView, container.getChildAt(0))
    // Skip gives callSplashAdSkip, and the time running out is reported as callSplashAdDismiss.
    ad.show(); ad.click(); ad.skip(); ad.timeOver()
    assertEquals(listOf("callLoadSuccess(5.0)", "callSplashAdShow()", "callSplashAdClicked()", "callSplashAdSkip()",
      "callSplashAdDismiss()"), splash.events)
  }

  @Test
  fun priceAndFailure() = assertPriceAndFailure(activity) { IqyCustomerSplash() }

  @Test
  fun timeoutFailsWith40000() {
    val splash = IqyCustomerSplash().loadFrom(activity) { network.timeOut(it) }
    // The failure message is the network's timeout text prefixed with "onSplashAdLoad: ".
    assertEquals(listOf("callLoadFail(40000, onSplashAdLoad: 广告请求超时了)"), splash.events)
  }

  @Test
  fun readinessAndShowingFollowTheHeldAd() {
    val splash = IqyCustomerSplash()
    assertEquals(AdIsReadyStatus.AD_IS_NOT_READY, splash.isReadyCondition())
    splash.loadFrom(activity) { network.fill(it, mapOf("price" to "5")) }
    val container = showInNewContainer(splash)
    // Showing a second time into the same container still leaves one child.
    show { splash.showAd(container) }
    assertEquals(1, container.childCount)
    splash.onDestroy()
    assertEquals(AdIsReadyStatus.AD_IS_NOT_READY, splash.isReadyCondition())
    // After destroy, showing puts nothing in a new container.
    assertEquals(0, showInNewContainer(splash).childCount)
  }
}
