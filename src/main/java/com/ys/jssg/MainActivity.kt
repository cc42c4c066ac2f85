/*
 * Boots the app and wires Android's callbacks into the SDK. onCreate first initialises the YSSDK
 * singleton with this activity and an EgretBridge over a new Egret runtime. It then builds and
 * configures the plugins and registers them by way key ("wx", "qq", "ali"), plus one data plugin
 * and one ad plugin. Init has to come first, because the plugins read YSSDK's activity when they
 * are constructed. Afterwards, permission results are routed by request code, every activity
 * result goes to the QQ plugin, and resume and pause go to the data plugin.
 */
package com.ys.jssg

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle

import com.brivaria.DataPlugin
import com.ralrenex.sdk.YSConfig
import com.ralrenex.sdk.YSSDK
import com.ralrenex.sdk.bridge.EgretBridge
import com.ralrenex.sdk.plugin.ADPlugin
import com.ralrenex.sdk.plugin.AliPlugin
import com.ralrenex.sdk.plugin.QQPlugin
import com.ralrenex.sdk.plugin.WXPlugin
import com.ralrenex.sdk.utils.DownloadUtil
import com.ralrenex.sdk.utils.PermissionManager

import org.egret.egretnativeandroid.EgretNativeAndroid

/**
 * 启动页: creates the Egret engine, hands it to YSSDK and registers the plugins.
 */
class MainActivity : Activity() {

    companion object {
        // The app's settings (placeholders)
        const val WX_APP_ID = "wx0000000000000000"
        const val QQ_APP_ID = "100000000"
        const val APP_NAME = "jssg"
        const val DATA_CHANNEL = "official"
        const val DATA_APP_ID = 0
    }

    /**
     * Both fields are lateinit because the callbacks below need them but they can only be built
     * after init in onCreate; wxPlugin needs no later callback, so it stays a local.
     */
    private lateinit var qqPlugin: QQPlugin
    private lateinit var dataPlugin: DataPlugin

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val sdk = YSSDK.getInstance()
        sdk.init(this, EgretBridge(EgretNativeAndroid(this)))

        // The plugins read YSSDK's activity when they are built
        val wxPlugin = WXPlugin()
        wxPlugin.config(WX_APP_ID)
        qqPlugin = QQPlugin()
        qqPlugin.config(QQ_APP_ID)
        dataPlugin = DataPlugin()
        dataPlugin.config(this, APP_NAME, DATA_CHANNEL, DATA_APP_ID)

        // One WXPlugin instance serves both login and pay under "wx", so LOGIN and PAY messages
        // whose way is "wx" reach the same object; a way with no registered plugin gets no answer.
        sdk.regLoginPlugin("wx", wxPlugin)
        sdk.regPayPlugin("wx", wxPlugin)
        sdk.regLoginPlugin("qq", qqPlugin)
        sdk.regPayPlugin("ali", AliPlugin())
        sdk.regDataPlugin(dataPlugin)
        sdk.regADPlugin(ADPlugin())
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The first matching branch wins, so a request code held in
        // PermissionManager.permissionList takes precedence over the two fixed codes. A download
        // result is forwarded only when the first result is granted; a denial, or an empty result
        // array from a cancelled request (firstOrNull gives null), is dropped here, so no download
        // starts.
        when {
            PermissionManager.permissionList.containsKey(requestCode) ->
                PermissionManager.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
            requestCode == YSConfig.REQUEST_READ_PHONE_STATE ->
                YSConfig.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
            requestCode == DownloadUtil.REQUEST_DOWNLOAD && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED ->
                DownloadUtil.instance.onRequestPermissionsResult(this)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are passed on without filtering by request code, so whatever is started for a
        // result, QQ's login screen included, reaches the QQ plugin.
        qqPlugin.onActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()
        dataPlugin.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        dataPlugin.onPause(this)
    }
}
