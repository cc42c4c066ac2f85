/*
 * Drives the login and pay flows for each way, faking each external app. For WeChat, the test
 * waits until the WeChat SDK logs a sendReq, which may come from a worker thread. It then delivers
 * WeChat's response bundle to the app's entry activity. For QQ, login starts QQ's screen for a
 * result, and the test feeds the result back through MainActivity's onActivityResult. Alipay's
 * answer is taken from PayTask's static resultStatus. Across all these tests, status 0 means
 * success and 1000 means failure or cancellation.
 */
package com.ys.jssg

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.alipay.sdk.app.PayTask
import com.brivaria.wsdx.az.wxapi.WXEntryActivity
import com.brivaria.wsdx.toutiao.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.tauth.Tencent

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class LoginPayTest {

    /** Plays WeChat: starts the entry activity with resp as WeChat's answer. */
    private fun weChatAnswers(activity: MainActivity, entry: Class<out Activity>, resp: BaseResp) {
        // MMessageActV2.send builds an intent for the target package and class from args. Under
        // Robolectric that intent is only recorded, so the test takes it from nextStarted and
        // starts the entry activity itself.
        val args = MMessageActV2.Args()
        args.targetPkgName = activity.packageName
        args.targetClassName = entry.name
        args.bundle = Bundle().also { resp.toBundle(it) }
        MMessageActV2.send(activity, args)
        val intent = nextStarted(activity)!!
        // The token extra is set by hand because no WeChat app is present to set it.
        intent.putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG)
        // setup runs the activity through create, start and resume, which is where the entry
        // activity reads the intent.
        Robolectric.buildActivity(entry, intent).setup()
    }

    /** Whether a request reached the WeChat SDK's sendReq, waiting for one sent from a worker thread. */
    private fun weChatSent(): Boolean =
        waitFor { ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").firstOrNull { it.msg.startsWith("sendReq") } } != null

    @Test
    fun weChatLogin() {
        val activity = launch()
        engine.call("LOGIN", """{"way":"wx"}""")
        assertTrue(weChatSent())
        // The auth code from WeChat's response comes back unchanged as "code", with status 0.
        weChatAnswers(activity, WXEntryActivity::class.java, SendAuth.Resp().apply { code = "CODE7"; errCode = 0 })
        val login = answer("LOGIN")!!
        assertEquals("wx", login.getString("way"))
        assertEquals(0, login.getInt("status"))
        assertEquals("CODE7", login.getString("code"))
    }

    @Test
    fun weChatLoginDenied() {
        val activity = launch()
        // No LOGIN call comes first, and an answer is still expected. A denied auth gives status
        // 1000 and an empty code, even though the response carried "CODE7".
        weChatAnswers(activity, WXEntryActivity::class.java,
            SendAuth.Resp().apply { code = "CODE7"; errCode = BaseResp.ErrCode.ERR_AUTH_DENIED })
        val login = answer("LOGIN")!!
        assertEquals(1000, login.getInt("status"))
        assertEquals("", login.getString("code"))
    }

    @Test
    fun qqLogin() {
        val activity = launch()
        engine.call("LOGIN", """{"way":"qq"}""")
        val request = shadowOf(activity).nextStartedActivityForResult
        // Tencent.login starts an intent for result addressed to QQ's package. The returned
        // "response" extra reaches the game as the whole JSON text in "code", which is why the
        // test parses it again.
        assertEquals(Tencent.QQ_PACKAGE, request.intent.`package`)
        val answer = """{"openid":"O1","access_token":"T1"}"""
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra(Tencent.KEY_RESPONSE, answer))
        val login = answer("LOGIN")!!
        assertEquals("qq", login.getString("way"))
        assertEquals(0, login.getInt("status"))
        assertEquals("T1", JSONObject(login.getString("code")).getString("access_token"))
    }

    @Test
    fun qqLoginCancelledOrFailed() {
        val activity = launch()
        // RESULT_CANCELED goes to onCancel and RESULT_FIRST_USER goes to onError; both must answer
        // 1000. Clearing the answers keeps the second round from reading the first round's answer.
        for (result in intArrayOf(Activity.RESULT_CANCELED, Activity.RESULT_FIRST_USER)) {
            engine.call("LOGIN", """{"way":"qq"}""")
            val request = shadowOf(activity).nextStartedActivityForResult
            shadowOf(activity).receiveResult(request.intent, result, null)
            assertEquals(1000, answer("LOGIN")!!.getInt("status"))
            engine.answers.clear()
        }
    }

    @Test
    fun loginWithoutPluginDoesNothing() {
        val activity = launch()
        // "weibo" has no registered plugin, so nothing is started and nothing is answered.
        engine.call("LOGIN", """{"way":"weibo"}""")
        assertNull(shadowOf(activity).nextStartedActivityForResult)
        assertTrue(engine.answers.isEmpty())
    }

    @Test
    fun aliPay() {
        launch()
        // PayTask answers "6002" by default, which becomes status 1000; "9000" becomes 0. The
        // finally block restores the static value so later tests in the same JVM see the default.
        engine.call("PAY", """{"way":"ali","data":"order=1"}""")
        assertEquals(1000, answer("PAY")!!.getInt("status"))
        engine.answers.clear()
        PayTask.resultStatus = "9000"
        try {
            engine.call("PAY", """{"way":"ali","data":"order=1"}""")
            assertEquals(0, answer("PAY")!!.getInt("status"))
        } finally {
            PayTask.resultStatus = "6002"
        }
    }

    @Test
    fun weChatPay() {
        val activity = launch()
        // The order data is itself a JSON string inside the message. Two answers follow on PAY,
        // and answer() reads the latest: 0 for errCode 0, then 1000 for ERR_COMM.
        engine.call("PAY", """{"way":"wx","data":"{\"partnerid\":\"p\",\"prepayid\":\"w1\",\"noncestr\":\"n\",\"timestamp\":\"1\",\"sign\":\"s\"}"}""")
        assertTrue(weChatSent())
        weChatAnswers(activity, WXPayEntryActivity::class.java, PayResp().apply { errCode = 0 })
        assertEquals(0, answer("PAY")!!.getInt("status"))
        weChatAnswers(activity, WXPayEntryActivity::class.java, PayResp().apply { errCode = BaseResp.ErrCode.ERR_COMM })
        assertEquals(1000, answer("PAY")!!.getInt("status"))
    }

    @Test
    fun weChatPayWithoutKeySendsNothing() {
        launch()
        // Order data holding only partnerid leads to no sendReq and no answer.
        engine.call("PAY", """{"way":"wx","data":"{\"partnerid\":\"p\"}"}""")
        assertTrue(!weChatSent() && engine.answers.isEmpty())
    }
}
