/*
 * Wraps the WeChat open SDK for login and payment. config stores the app id in the companion
 * object, then creates and registers the IWXAPI. login sends an authorization request, and pay
 * builds a PayReq from fields supplied by the server. Only requests are sent here; responses are
 * not handled in this code. config has to run before login or pay because api is lateinit.
 */
package com.ralrenex.sdk.plugin

import android.app.Activity
import android.util.Log

import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.ralrenex.sdk.YSSDK

import org.json.JSONObject

class WXPlugin : IYSLoginPlugin, IYSPayPlugin {

    var TAG = "WXPlugin"

    private var activity: Activity = YSSDK.getInstance().iActivity

    companion object {
        /**
         * Shared by all instances, so getAppid returns the id from the most recent config call.
         */
        private var APP_ID: String = ""
        fun getAppid(): String {
            return APP_ID
        }
    }

    lateinit var api: IWXAPI

    /**
     * 配置微信登陆相关信息
     */
    fun config(wxAppid: String) {
        APP_ID = wxAppid
        this.api = WXAPIFactory.createWXAPI(activity, APP_ID, true)
        api.registerApp(APP_ID)
    }

    /**
     *
     * 微信登陆
     *
     */
    override fun login() {
        super.login()
        Log.i(TAG, "Login")
        reqCode()
    }

    override fun pay(json: JSONObject) {
        super.pay(json)
        Log.i(TAG, "Pay")
        try {
            // Expects "data" to hold a JSON string, e.g. {"data":"{\"partnerid\":...}"}. A missing
            // key or malformed text throws, and the catch below skips sending.
            val d = json.getString("data")
            val obj = JSONObject(d)

            val partnerid = obj.getString("partnerid")
            val prepayid = obj.getString("prepayid")
            val noncestr = obj.getString("noncestr")
            val timestamp = obj.getString("timestamp")
            val sign = obj.getString("sign")

            val request = PayReq()
            request.appId = APP_ID
            request.partnerId = partnerid
            request.prepayId = prepayid
            request.packageValue = "Sign=WXPay"
            request.nonceStr = noncestr
            request.timeStamp = timestamp
            request.sign = sign

            // The send runs on a new thread, and its boolean result is only logged.
            Thread(Runnable {
                val response = api.sendReq(request)
                Log.i(TAG, "Pay:$response")
            }).start()

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 获取code、
     */
    private fun reqCode() {
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "wechat_sdk_demo_test"
        api.sendReq(req)
    }
}
