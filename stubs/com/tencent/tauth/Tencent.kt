/*
 * Stand-in for the QQ SDK's login entry (a sign-in service, not served). login hands QQ's login
 * screen to Android for a result; onActivityResultData turns what comes back into the listener's
 * onComplete (the answer in extra "response" as a JSONObject), onCancel or onError. It keeps no
 * token, so no session is ever valid.
 */
package com.tencent.tauth

import android.app.Activity
import android.content.Context
import android.content.Intent

import org.json.JSONObject

class Tencent private constructor(val appId: String) {

    val isSessionValid: Boolean
        get() = false

    fun login(activity: Activity, scope: String, listener: IUiListener): Int {
        val intent = Intent(ACTION_LOGIN).setPackage(QQ_PACKAGE)
            .putExtra("appid", appId).putExtra("scope", scope)
        activity.startActivityForResult(intent, REQUEST_LOGIN)
        return 0
    }

    companion object {
        const val REQUEST_LOGIN = 11101
        const val QQ_PACKAGE = "com.tencent.mobileqq"
        const val ACTION_LOGIN = "$QQ_PACKAGE.LOGIN"
        const val KEY_RESPONSE = "response"

        @JvmStatic
        fun createInstance(appId: String, context: Context): Tencent {
            return Tencent(appId)
        }

        @JvmStatic
        fun onActivityResultData(requestCode: Int, resultCode: Int, data: Intent?, listener: IUiListener): Boolean {
            if (requestCode != REQUEST_LOGIN) return false
            val response = data?.getStringExtra(KEY_RESPONSE)
            when {
                resultCode == Activity.RESULT_OK && response != null -> listener.onComplete(JSONObject(response))
                resultCode == Activity.RESULT_CANCELED -> listener.onCancel()
                else -> listener.onError(UiError(resultCode, "QQ login failed"))
            }
            return true
        }
    }
}
