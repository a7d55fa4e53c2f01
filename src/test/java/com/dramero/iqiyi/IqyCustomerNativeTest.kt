/*
 * Checks the native adapter, which only accepts template-rendered slots: a filled load yields
 * exactly one IqyNativeExpressAd wrapping the network's banner, while a failed fill or a slot that
 * is not template rendered reports callLoadFail.
 */
package com.dramero.iqiyi

import com.dramero.iqiyi.Mediation.loadFrom
import com.dramero.iqiyi.Mediation.network
import com.mcto.sspsdk.QyAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IqyCustomerNativeTest {
  private val activity = Mediation.activity()

  @Test
  fun templateRenderedLoadHandsOnTheBannerAsOneExpressAd() {
    lateinit var banner: QyAd
    // Express rendering has to be switched on before load.
    val native = IqyCustomerNative().apply { setExpressRender(true) }
      .loadFrom(activity) { banner = network.fill(it, mapOf("price" to "3")) }
    assertEquals(listOf("callLoadSuccess(1 ads)"), native.events)
    val ad = native.nativeAds.single() as IqyNativeExpressAd
    assertTrue(ad.isExpressAd)
    assertSame(banner.bannerView, ad.expressView)
    // Reports Mediation.slot's accepted size, 360 by 120, as floats.
    ad.render()
    banner.show(); banner.click(); banner.close()
    // Show, click and close are reported on the wrapped ad, not on the loader.
    assertEquals(listOf("callRenderSuccess(360.0, 120.0)", "callAdShow()", "callAdClick()", "callAdClosed()"), ad.events)
  }

  @Test
  fun failedLoadReportsTheCodeAndMessage() {
    val native = IqyCustomerNative().apply { setExpressRender(true) }
      .loadFrom(activity) { network.fail(it, 40001, "no ad") }
    assertEquals(listOf("callLoadFail(40001, no ad)"), native.events)
  }

  @Test
  fun slotThatIsNotTemplateRenderedFailsTheLoad() {
    // The network fills, yet the load fails because express render was never set.
    val native = IqyCustomerNative().loadFrom(activity) { network.fill(it, mapOf("price" to "3")) }
    assertEquals(listOf("callLoadFail(40000, only express render is supported)"), native.events)
  }
}
