/*
 * Exercises the reward adapter through the Mediation helper: loading with a price, showing,
 * clicking, verifying the reward and closing are each reported in order, and the reward item built
 * from the network's data is checked. Also covers price handling, a video error after load, and
 * readiness and showing once the adapter is destroyed.
 */
package com.dramero.iqiyi

import com.bytedance.sdk.openadsdk.mediation.MediationConstant.AdIsReadyStatus
import com.dramero.iqiyi.Mediation.assertPriceAndFailure
import com.dramero.iqiyi.Mediation.loadFrom
import com.dramero.iqiyi.Mediation.network
import com.dramero.iqiyi.Mediation.show
import com.mcto.sspsdk.QyAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IqyCustomerRewardTest {
  private val activity = Mediation.activity()
  private lateinit var ad: QyAd

  /**
   * Keeps the network's ad so tests can trigger its click, reward and close; each call replaces
   * it.
   */
  private fun loaded() = IqyCustomerReward().loadFrom(activity) { ad = network.fill(it, mapOf("price" to "8.2")) }

  @Test
  fun loadsShowsAndReportsEachEventAndTheReward() {
    val reward = loaded()
    assertEquals(AdIsReadyStatus.AD_IS_READY, reward.isReadyCondition())
    show { reward.showAd(activity) }
    val data = hashMapOf<String, Any>("coins" to 10)
    ad.click(); ad.rewardVerify(data); ad.close()
    // The video shows on showAd, not when it loads.
    assertEquals(listOf("callLoadSuccess(8.2)", "callRewardVideoAdShow()",
      "callRewardVideoAdClick()", "callRewardVideoRewardVerify(true)", "callRewardVideoAdClosed()"), reward.events)
    // The reward item holds the very map given to rewardVerify, no name, an amount of 0 and a
    // verified flag.
    val item = reward.rewardItem
    assertSame(data, item.customData)
    assertNull(item.rewardName)
    assertEquals(0f, item.amount)
    assertTrue(item.rewardVerify())
  }

  @Test
  fun priceAndFailure() = assertPriceAndFailure(activity) { IqyCustomerReward() }

  @Test
  fun videoErrorIsReportedAsLoadFailure() {
    val reward = loaded()
    // A video error after a successful load is appended as a load failure.
    ad.videoError(50002, "video broken")
    assertEquals("callLoadFail(50002, video broken)", reward.events.last())
  }

  @Test
  fun readinessAndShowingFollowTheHeldAd() {
    val reward = IqyCustomerReward()
    assertEquals(AdIsReadyStatus.AD_IS_NOT_READY, reward.isReadyCondition())
    loaded().apply {
      // Unlike the interstitial test, there is no wait for the ad to be destroyed before readiness
      // is checked.
      onDestroy()
      assertEquals(AdIsReadyStatus.AD_IS_NOT_READY, isReadyCondition())
      val before = events.size
      show { showAd(activity) }
      // Showing after destroy adds no events.
      assertEquals(before, events.size)
    }
  }
}
