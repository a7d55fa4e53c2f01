/*
 * Launches MainActivity under Robolectric and checks the ts_flutter_plugin channel: its fixed
 * answers, notImplemented for other methods, and the file import sent to Dart. A VIEW intent
 * carrying data and a DXF or AutoCAD MIME type, at launch or as a new intent, reaches Dart as
 * onFileImport with the URI string one second later. Intents of another action, type, or lacking
 * data or type send nothing.
 */
package com.ts.app.flutter_express_inquiry

import android.content.Intent
import android.net.Uri
import android.os.Looper
import io.flutter.plugin.common.MethodCall
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
  private val context = RuntimeEnvironment.getApplication()
  private val file = Uri.parse("content://files/plan.dxf")

  /**
   * With no intent given, the package's launcher intent is used, as the launcher would.
   */
  private fun launch(intent: Intent? = null): ActivityController<MainActivity> =
    Robolectric.buildActivity(MainActivity::class.java,
      intent ?: context.packageManager.getLaunchIntentForPackage(context.packageName)).setup()

  /**
   * Builds a VIEW intent for the given MIME type, with the DXF content URI as data unless another
   * is given.
   */
  private fun view(type: String?, data: Uri? = file) = Intent(Intent.ACTION_VIEW).setDataAndType(data, type)

  /** Launches with the intent, lets Dart listen, and gives what reached Dart after the delay. */
  private fun importsAfterLaunch(intent: Intent): List<MethodCall> {
    // The Dart handler is registered before the looper runs, so the delayed import can't arrive
    // before anyone listens.
    val imports = Dart(launch(intent).get()).received("ts_flutter_plugin")
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    return imports
  }

  @Test
  fun launcherStartsMainActivityWithBothChannelsAnswering() {
    val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
    // The launcher intent resolves to MainActivity.
    assertEquals(MainActivity::class.java.name, launch.component!!.className)
    val dart = Dart(launch().get())
    assertEquals(listOf("express"), dart.call("ts_flutter_plugin", "getProductFlavor"))
    // The plugin is attached to the activity too: the package check goes through it.
    assertEquals(listOf(true), dart.call("tools_common_util", "isAppInstalled", mapOf("package_name" to context.packageName)))
  }

  @Test
  fun tsFlutterPluginAnswersItsValues() {
    val dart = Dart(launch().get())
    assertEquals(listOf("001"), dart.call("ts_flutter_plugin", "getChannel"))
    assertEquals(listOf("com.cstoolsexpress.allplatform.cert.pem"), dart.call("ts_flutter_plugin", "getAccessPem"))
    assertEquals(listOf("express"), dart.call("ts_flutter_plugin", "getProductFlavor"))
  }

  @Test
  fun otherMethodIsNotImplemented() {
    assertEquals(listOf("notImplemented"), Dart(launch().get()).call("ts_flutter_plugin", "getVersion"))
  }

  @Test
  fun dxfFileOpenedWithTheAppReachesDartOneSecondLater() {
    val imports = Dart(launch(view("image/vnd.dxf")).get()).received("ts_flutter_plugin")
    // At 900 ms nothing has arrived; the next 100 ms, making one second in all, delivers exactly
    // one onFileImport.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900))
    assertEquals(0, imports.size)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    assertEquals(listOf("onFileImport" to file.toString()), imports.map { it.method to it.arguments })
  }

  @Test
  fun acadTypeIsImportedAndOtherIntentsAreNot() {
    // application/acad is imported; PNG, a missing type, missing data and ACTION_SEND with a DXF
    // type are not.
    assertEquals(1, importsAfterLaunch(view("application/acad")).size)
    assertEquals(0, importsAfterLaunch(view("image/png")).size)
    assertEquals(0, importsAfterLaunch(view(null)).size)
    assertEquals(0, importsAfterLaunch(view("image/vnd.dxf", null)).size)
    assertEquals(0, importsAfterLaunch(Intent(Intent.ACTION_SEND).setDataAndType(file, "image/vnd.dxf")).size)
  }

  @Test
  fun fileArrivingAsNewIntentIsImported() {
    val controller = launch()
    val imports = Dart(controller.get()).received("ts_flutter_plugin")
    // The file arrives through onNewIntent on the running activity, here with type
    // application/dxf.
    controller.newIntent(view("application/dxf"))
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    assertEquals(listOf("onFileImport" to file.toString()), imports.map { it.method to it.arguments })
  }
}
