/*
 * Reports available RAM as a whole-number percentage of total RAM. One MemoryMonitor is created
 * lazily and shared; on its first call it fetches the ActivityManager, then keeps it and refills
 * the same MemoryInfo on every call.
 */
package com.allevo.util.tools_common_util

import android.app.ActivityManager
import android.content.Context

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 可用内存百分比
 */
class MemoryMonitor {

  companion object {
    /**
     * SYNCHRONIZED mode means concurrent first calls to getInstance build only one MemoryMonitor.
     */
    private val lazyInstance: Lazy<MemoryMonitor> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, SingletonInitializer.instance)
    fun getLazyInstance(): Lazy<MemoryMonitor> { return lazyInstance }
    fun getInstance(): MemoryMonitor { return lazyInstance.value }
  }

  private class SingletonInitializer : () -> MemoryMonitor {
    companion object {
      val instance = SingletonInitializer()
    }
    override fun invoke(): MemoryMonitor { return MemoryMonitor() }
  }

  private var activityManager: ActivityManager? = null
  private val memoryInfo: ActivityManager.MemoryInfo = ActivityManager.MemoryInfo()

  fun availableMemoryPercentage(context: Context) : String {
    // The manager is looked up once and cached; a lookup that does not yield an ActivityManager is
    // retried on the next call.
    if (activityManager == null) {
      val activityService = context.getSystemService(Context.ACTIVITY_SERVICE)
      if (activityService is ActivityManager) {
        activityManager = activityService
      }
    }

    // Refills the shared memoryInfo. For example, availMem 1.5 GB over totalMem 4 GB gives 37.5,
    // which is returned as "38".
    activityManager?.getMemoryInfo(memoryInfo)
    // BigDecimal 取四舍五入整数
    return  BigDecimal(memoryInfo.availMem.toDouble() / memoryInfo.totalMem * 100).setScale(0, RoundingMode.HALF_UP).toString()
  }
}
