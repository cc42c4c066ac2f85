/*
 * Tests the game-facing channels end to end by playing the game's side of the Egret bridge. Each
 * test launches MainActivity first, because `engine` is read from the YSSDK singleton that
 * onCreate initialises. The test then calls a channel as the game would and checks either the JSON
 * the app sends back on that channel or the effects Robolectric records (permission requests,
 * started intents, the clipboard). `answer` polls for up to two seconds, so answers produced on
 * worker threads are still seen.
 */
package com.ys.jssg

import android.Manifest
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
import android.telephony.TelephonyManager

import com.ralrenex.sdk.YSSDK
import com.ralrenex.sdk.plugin.IYSDataPlugin

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChannelsTest {

    /**
     * These are the device-identifier keys a CONFIG answer may carry; the tests check whether
     * none, all, or all-empty of them are present.
     */
    private val identifiers = listOf("MAC", "MAC1", "IDFA", "IMEI", "OAID", "UUID", "ANDROIDID", "OPENUDID")

    @Test
    fun startAnswersTest() {
        launch()
        engine.call("TEST", "hello")
        // `last` throws if nothing came back on "TEST", so a missing answer fails the test rather
        // than passing silently.
        assertEquals("test success", engine.answers.last { it.first == "TEST" }.second)
    }

    @Test
    fun configWithoutDeviceInfo() {
        launch()
        // With needDeviceInfo false, no permission is requested: the answer carries only sdkver
        // "1.1", native 2 and no identifier key.
        engine.call("CONFIG", """{"needDeviceInfo":false}""")
        val config = answer("CONFIG")!!
        assertEquals("1.1", config.getString("sdkver"))
        assertEquals(2, config.getInt("native"))
        assertTrue(identifiers.none { config.has(it) })
    }

    @Test
    fun configWithPhoneStateGranted() {
        val activity = launch()
        // Granting READ_PHONE_STATE beforehand skips the request. The expected IMEI is the value
        // from setImei ("…002"), not from setDeviceId ("…001"), and UUID is expected to repeat the
        // IMEI.
        shadowOf(activity.application).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        val phone = activity.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        shadowOf(phone).setDeviceId(0, "866000000000001")
        shadowOf(phone).setImei(0, "866000000000002")
        Settings.Secure.putString(activity.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3")
        engine.call("CONFIG", """{"needDeviceInfo":true}""")
        val config = answer("CONFIG")!!
        assertEquals("866000000000002", config.getString("IMEI"))
        assertEquals("866000000000002", config.getString("UUID"))
        assertEquals("a1b2c3", config.getString("ANDROIDID"))
        assertEquals("", config.getString("OPENUDID"))
        assertTrue(identifiers.all { config.has(it) })
        assertTrue(!config.getString("MAC").contains(":"))
    }

    @Test
    fun configAsksForPhoneStateThenAnswersEmptyOnDenial() {
        val activity = launch()
        // Without the permission, CONFIG asks for READ_PHONE_STATE and sends nothing until Android
        // answers. A denial still produces an answer, with every identifier key present and set to
        // "".
        engine.call("CONFIG", """{"needDeviceInfo":true}""")
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(Manifest.permission.READ_PHONE_STATE, request.requestedPermissions[0])
        assertTrue(engine.answers.none { it.first == "CONFIG" })
        answerPermissions(activity, PackageManager.PERMISSION_DENIED)
        val config = answer("CONFIG")!!
        assertTrue(identifiers.all { config.getString(it) == "" })
    }

    @Test
    fun reportReachesDataPlugin() {
        launch()
        val reports = mutableListOf<String>()
        // Registering after launch replaces the data plugin set in onCreate, and REPORT is
        // expected to pass the JSON on with the same text.
        YSSDK.getInstance().regDataPlugin(object : IYSDataPlugin {
            override var Channel = "test"
            override fun report(json: JSONObject) { reports.add(json.toString()) }
        })
        engine.call("REPORT", """{"event":"level","level":3}""")
        assertEquals(listOf("""{"event":"level","level":3}"""), reports)
    }

    @Test
    fun downloadOpensUrl() {
        val activity = launch()
        // DOWNLOAD hands the URL to an ACTION_VIEW intent; the permission-gated DownloadUtil path
        // is covered separately in UtilsTest.
        engine.call("DOWNLOAD", """{"url":"https://example.com/game.apk"}""")
        val intent = nextStarted(activity)!!
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://example.com/game.apk", intent.dataString)
    }

    @Test
    fun copyFillsClipboard() {
        val activity = launch()
        engine.call("COPY", """{"content":"invite-42"}""")
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("invite-42", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun showAdAnswersState() {
        launch()
        // The ad plugin registered in onCreate never shows an ad here and always reports state
        // 1000.
        engine.call("SHOWAD", """{"type":"reward"}""")
        assertEquals(1000, answer("SHOWAD")!!.getInt("state"))
    }

    @Test
    fun logoutIsAcceptedWithoutAnswer() {
        launch()
        // Logout is expected to send nothing back on any channel.
        engine.call("Logout", "{}")
        assertTrue(engine.answers.isEmpty())
    }
}
