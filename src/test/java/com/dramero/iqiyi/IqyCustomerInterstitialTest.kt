/*
 * Exercises the interstitial adapter as the mediation side would, through the Mediation helper:
 * the network is told how to answer a code id, the adapter loads, and the events it reported are
 * compared in order. The network's ad is kept so a test can fire its click, close or video error.
 * Covers readiness, the price reported on load, an application context in place of an Activity,
 * and what destroying does.
 */
package com.dramero.iqiyi

import com.bytedance.sdk.openadsdk.mediation.MediationConstant.AdIsReadyStatus
import com.dramero.iqiyi.Mediation.assertPriceAndFailure
import com.dramero.iqiyi.Mediation.await
import com.dramero.iqiyi.Mediation.loadFrom
import com.dramero.iqiyi.Mediation.network
import com.dramero.iqiyi.Mediation.show
import com.mcto.sspsdk.QyAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IqyCustomerInterstitialTest {
  private val activity = Mediation.activity()
  private lateinit var ad: QyAd

  /**
   * Stores the network's ad in the field; each call replaces it, so ad always belongs to the
   * adapter loaded last.
   */
  private fun loaded() = IqyCustomerInterstitial().loadFrom(activity) { ad = network.fill(it, mapOf("price" to "12.5")) }

  @Test
  fun loadsShowsAndReportsEachEvent() {
    val interstitial = loaded()
    assertEquals(AdIsReadyStatus.AD_IS_READY, interstitial.isReadyCondition())
    show { interstitial.showAd(activity) }
    ad.click(); ad.close()
    assertEquals(listOf("callLoadSuccess(12.5)", "callInterstitialShow()", "callInterstitialAdClick()",
      "callInterstitialClosed()"), interstitial.events)
  }

  @Test
  fun priceAndFailure() = assertPriceAndFailure(activity) { IqyCustomerInterstitial() }

  @Test
  fun contextThatIsNoActivityFailsWith40000() {
    // An Application context makes the load fail with 40000 even though the network has an ad.
    val interstitial = IqyCustomerInterstitial().loadFrom(activity.application) { network.fill(it, mapOf("price" to "1")) }
    assertEquals(listOf("callLoadFail(40000, context is not Activity)"), interstitial.events)
  }

  @Test
  fun videoErrorIsReportedAsLoadFailure() {
    val interstitial = loaded()
    // A video error after a successful load is reported as a further load failure, appended after
    // callLoadSuccess.
    ad.videoError(50001, "video broken")
    assertEquals("callLoadFail(50001, video broken)", interstitial.events.last())
  }

  @Test
  fun readinessAndShowingFollowTheHeldAd() {
    val interstitial = IqyCustomerInterstitial()
    assertEquals(AdIsReadyStatus.AD_IS_NOT_READY, interstitial.isReadyCondition())
    loaded().apply {
      onDestroy()
      // Destruction is awaited, so the ad may be destroyed off the calling thread.
      await { ad.isDestroyed }
      assertEquals(AdIsReadyStatus.AD_IS_NOT_READY, isReadyCondition())
      // Showing after destroy reports nothing beyond the earlier load.
      show { showAd(activity) }
      assertEquals(listOf("callLoadSuccess(12.5)"), events)
    }
    assertTrue(ad.isDestroyed)
  }
}
