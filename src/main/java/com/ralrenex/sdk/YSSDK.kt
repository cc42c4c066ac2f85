/*
 * Routes JSON requests from a bridge to registered login, pay, data and ad plugins, and sends
 * their results back through that bridge as JSON callbacks. One lazily built instance holds the
 * activity, the bridge and the plugin tables. init must run before any call that uses the activity
 * or bridge. Each register call must run before the request that uses that plugin.
 */
package com.ralrenex.sdk

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.util.Log
import com.ralrenex.sdk.bridge.YSBaseBridge
import com.ralrenex.sdk.plugin.IYSADPlugin
import com.ralrenex.sdk.plugin.IYSDataPlugin
import com.ralrenex.sdk.plugin.IYSLoginPlugin
import com.ralrenex.sdk.plugin.IYSPayPlugin
import com.ralrenex.sdk.utils.DownloadUtil
import kotlin.LazyThreadSafetyMode
import org.json.JSONObject

class YSSDK private constructor() {

    var TAG = "YSSDK"

    companion object {

        /**
         * Synchronized lazy creation gives every thread the same single instance.
         */
        val instance: YSSDK by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            YSSDK()
        }

        @JvmName("sdk")
        fun getInstance() = instance
    }

    /**
     * These lateinit fields throw if read before init or the matching register call.
     */
    lateinit var iActivity: Activity
    lateinit var iBridge: YSBaseBridge
    /**
     * Keyed by the request's "way" value; registering an existing key replaces its plugin.
     */
    var iLoginPlugins: MutableMap<String, IYSLoginPlugin> = mutableMapOf()
    var iPayPlugins: MutableMap<String, IYSPayPlugin> = mutableMapOf()
    lateinit var iDataPlugin: IYSDataPlugin
    lateinit var iADPlugin: IYSADPlugin

    /**
     * The bridge is stored before its init runs, so bridge code started by init can already reach
     * this instance.
     */
    fun init(activity: Activity, bridge: YSBaseBridge) {
        iActivity = activity
        iBridge = bridge
        iBridge.init()
    }

    fun regLoginPlugin(index: String, plugin: IYSLoginPlugin) {
        iLoginPlugins[index] = plugin
    }

    fun regPayPlugin(index: String, plugin: IYSPayPlugin) {
        iPayPlugins[index] = plugin
    }

    fun regDataPlugin(plugin: IYSDataPlugin) {
        this.iDataPlugin = plugin
    }

    fun regADPlugin(plugin: IYSADPlugin) {
        this.iADPlugin = plugin
    }

    fun config(json: JSONObject) {
        Log.i(TAG, "Config")
        // getBoolean throws if "needDeviceInfo" is missing; the true branch never calls
        // configCallback itself.
        if (json.getBoolean("needDeviceInfo")) {
            YSConfig.init(iActivity)
        } else {
            configCallback(false)
        }
    }

    /**
     * With false, only sdkver and native are sent; with true, the identifier fields from YSConfig
     * are added.
     */
    fun configCallback(needDeviceInfo: Boolean = true) {
        Log.i(TAG, "ConfigCallback")
        val jsonObject = JSONObject()
        jsonObject.put("sdkver", YSConfig.SDKVER)
        jsonObject.put("native", 2)
        if (needDeviceInfo) {
            jsonObject.put("MAC", YSConfig.MAC)
            jsonObject.put("MAC1", YSConfig.MAC1)
            jsonObject.put("IDFA", "")
            jsonObject.put("IMEI", YSConfig.IMEI)
            jsonObject.put("OAID", YSConfig.OAID)
            jsonObject.put("UUID", YSConfig.UUID)
            jsonObject.put("ANDROIDID", YSConfig.ANDROIDID)
            jsonObject.put("OPENUDID", YSConfig.OpenUDID)
        }
        iBridge.configCallback(jsonObject)
    }

    fun login(json: JSONObject) {
        Log.i(TAG, "Login")
        try {
            // get throws JSONException when "way" is absent; the catch prints it and no login
            // callback is sent.
            val way = json.get("way") ?: return
            if (!iLoginPlugins.containsKey(way)) return
            iLoginPlugins[way]?.login()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun loginCallback(way: String, code: String) {
        Log.i(TAG, "LoginCallback")
        val jsonObject = JSONObject()
        jsonObject.put("way", way)
        // A non-empty code gives status 0; an empty code gives status 1000.
        jsonObject.put("status", if (code != "") 0 else 1000)
        jsonObject.put("code", code)
        iBridge.loginCallback(jsonObject)
    }

    fun pay(json: JSONObject) {
        Log.i(TAG, "Pay")
        // Unlike login there is no try, so a missing "way" throws to the caller; an unknown way
        // returns silently.
        val way = json.get("way") ?: return
        if (!iPayPlugins.containsKey(way)) return
        iPayPlugins[way]?.pay(json)
    }

    fun payCallback(result: Boolean) {
        Log.i(TAG, "PayCallback")
        val jsonObject = JSONObject()
        // true maps to status 0 and false to 1000, matching loginCallback's codes.
        jsonObject.put("status", if (result) 0 else 1000)
        iBridge.payCallback(jsonObject)
    }

    fun report(json: JSONObject) {
        Log.i(TAG, "Report")
        iDataPlugin.report(json)
    }

    fun download(json: JSONObject) {
        // {"url" : ""}
        val url = json.getString("url")
        DownloadUtil.instance.exec(url, iActivity)
    }

    fun copy(json: JSONObject) {
        // {"content" : ""}
        val content = json.getString("content")
        val cmb = iActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clip has a null label and holds the content as plain text.
        cmb.setPrimaryClip(ClipData.newPlainText(null, content))
    }

    fun showAD(json: JSONObject) {
        iADPlugin.showAD(json)
    }

    fun showADCallback(state: Int) {
        Log.i(TAG, "ShowADCallback")
        val jsonObject = JSONObject()
        jsonObject.put("state", state)
        iBridge.showADCallback(jsonObject)
    }
}
