package com.dramero.iqiyi

import android.content.Context
import android.os.Looper
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomBaseLoader
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.mcto.sspsdk.QyClient
import com.ts.app.flutter_express_inquiry.MainActivity
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Plays the mediation SDK and the ad network around the adapters. */
object Mediation {
  /**
   * The same getInstance call that QyAdManagerHolder makes, so fills set here are what the
   * adapters load.
   */
  val network: QyClient = QyClient.getInstance()
  val slot: AdSlot = AdSlot.Builder().setExpressViewAcceptedSize(360f, 120f).build()
  /**
   * This object outlives each test, so the counter keeps each load's code id apart from other
   * tests' fills.
   */
  private var codeIds = 0

  fun activity(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

  /** Waits for the pool and the main looper until the condition holds, five seconds at most. */
  fun await(condition: () -> Boolean) {
    // After five seconds it returns even while the condition is false, leaving the caller's
    // asserts to fail.
    val end = System.currentTimeMillis() + 5000
    while (!condition() && System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(5)
    }
  }

  /** Calls showAd as mediation does and runs what the adapter posted to the main looper. */
  fun show(showAd: () -> Unit) {
    showAd()
    shadowOf(Looper.getMainLooper()).idle()
  }

  /** Loads through the adapter as mediation does, from a code id of its own that the network answers. */
  fun <T : MediationCustomBaseLoader> T.loadFrom(context: Context, answer: (String) -> Unit): T {
    val codeId = "code-${codeIds++}"
    // The answer is registered before load, so it is there when the adapter requests the code id.
    answer(codeId)
    load(context, slot, MediationCustomServiceConfig(codeId))
    // Waits only for the first report, which may come from the pool.
    await { events.isNotEmpty() }
    return this
  }

  /** A missing, empty or negative price reports 0; a failed load reports the ad SDK's code and message. */
  fun assertPriceAndFailure(context: Context, adapter: () -> MediationCustomBaseLoader) {
    // No price, an empty price and a negative price must all report 0.0.
    for (extra in listOf(emptyMap(), mapOf("price" to ""), mapOf("price" to "-2"))) {
      assertEquals("callLoadSuccess(0.0)", adapter().loadFrom(context) { network.fill(it, extra) }.events[0])
    }
    assertEquals(listOf("callLoadFail(40001, no ad)"),
      adapter().loadFrom(context) { network.fail(it, 40001, "no ad") }.events)
  }
}
