/*
 * Wraps the Tencent QQ login SDK as a login plugin. config creates the Tencent instance and a
 * single listener, login starts the SDK login unless a session is already valid, and
 * onActivityResult hands the activity result back to the SDK with that same listener. The listener
 * reports each outcome to YSSDK.loginCallback under the "qq" key, passing the response JSON text
 * on success and an empty string otherwise. config has to run before login or onActivityResult,
 * since api and uListener are lateinit and would throw if read uninitialized.
 */
package com.ralrenex.sdk.plugin

import android.app.Activity
import android.content.Intent
import android.util.Log

import com.tencent.open.utils.HttpUtils
import com.tencent.tauth.IRequestListener
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import com.ralrenex.sdk.YSSDK

import java.io.IOException
import java.net.MalformedURLException
import java.net.SocketTimeoutException

import org.apache.http.conn.ConnectTimeoutException
import org.json.JSONException
import org.json.JSONObject

/**
 * 腾讯QQ登陆平台
 */
class QQPlugin : IYSLoginPlugin {
    var TAG = "QQPlugin"
    lateinit var APP_ID: String

    lateinit var api: Tencent

    /**
     * Read once when the plugin is constructed, so YSSDK's iActivity has to be set before a
     * QQPlugin is created.
     */
    private var mActivity: Activity = YSSDK.getInstance().iActivity

    lateinit var uListener: QQUiListener

    /**
     * 配置QQ登陆
     */
    fun config(qqAppid: String) {
        this.APP_ID = qqAppid
        api = Tencent.createInstance(qqAppid, mActivity)
        // One listener instance is reused for both the login call and the activity result, so the
        // outcome reaches the same callbacks.
        this.uListener = QQUiListener()
    }

    /**
     *
     * QQ登陆
     *
     */
    override fun login() {
        super.login()
        Log.i(TAG, "Login")
        doLogin()
    }

    private fun doLogin() {
        // With a still-valid session no login starts and no callback fires.
        if (!api.isSessionValid) {
            api.login(mActivity, "all", uListener)
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.i(TAG, "onActivityResult")
        // The login result arrives through this call; the SDK dispatches it to uListener's
        // onComplete, onCancel or onError.
        Tencent.onActivityResultData(requestCode, resultCode, data, uListener)
    }

    /*
    * QQ登录的监听
    * */
    class QQUiListener : IUiListener{
        val TAG = "QQUiListener"

        override fun onComplete(response: Any?) {
            // The cast throws if response is null or not a JSONObject.
            val jObj = response as JSONObject
            YSSDK.getInstance().loginCallback("qq", jObj.toString())
        }

        // A cancelled or failed login answers with an empty code, as a failed WeChat login does.
        override fun onCancel() {
            YSSDK.getInstance().loginCallback("qq", "")
        }

        override fun onError(error: UiError?) {
            // The error details are dropped, so the caller cannot tell an error from a cancel.
            YSSDK.getInstance().loginCallback("qq", "")
        }
    }

    class QQReqListener : IRequestListener {
        override fun onComplete(response: JSONObject?) {
            TODO("not implemented")
        }

        override fun onIOException(e: IOException?) {
            TODO("not implemented")
        }

        override fun onMalformedURLException(e: MalformedURLException?) {
            TODO("not implemented")
        }

        override fun onJSONException(e: JSONException?) {
            TODO("not implemented")
        }

        override fun onConnectTimeoutException(e: ConnectTimeoutException?) {
            TODO("not implemented")
        }

        override fun onSocketTimeoutException(e: SocketTimeoutException?) {
            TODO("not implemented")
        }

        override fun onNetworkUnavailableException(e: HttpUtils.NetworkUnavailableException?) {
            TODO("not implemented")
        }

        override fun onHttpStatusException(e: HttpUtils.HttpStatusException?) {
            TODO("not implemented")
        }

        override fun onUnknowException(e: Exception?) {
            TODO("not implemented")
        }
    }

}
