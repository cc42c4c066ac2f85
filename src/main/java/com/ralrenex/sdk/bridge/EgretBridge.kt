/*
 * Connects an Egret native runtime to the SDK in both directions. init registers one handler per
 * operation name. Each handler parses the game's message text into a JSONObject and passes it to
 * the matching on* method, which forwards it to the YSSDK singleton. Results go back to the game
 * through the *Callback methods, which call callExternalInterface on the same operation channel.
 */
package com.ralrenex.sdk.bridge

import android.util.Log
import com.ralrenex.sdk.YSSDK
import org.egret.egretnativeandroid.EgretNativeAndroid
import org.egret.runtime.launcherInterface.INativePlayer
import org.json.JSONObject

/**
 * Extends YSBaseBridge for its JSONObject callbacks and implements IYSBridge for its defaulted
 * ones, so several callback names are overloaded by parameter type.
 */
class EgretBridge(var iNative: EgretNativeAndroid) : YSBaseBridge(), IYSBridge {

    override fun init() {
        // Both supertypes declare init and YSBaseBridge's is abstract, so the interface's empty
        // default has to be named explicitly.
        super<IYSBridge>.init()
        iNative.setExternalInterface(BridgeOper.TEST.name, object : INativePlayer.INativeInterface {
            override fun callback(msg: String) {
                // Ignores msg and echoes a fixed reply on the TEST channel, so the game can
                // confirm the round trip works.
                iNative.callExternalInterface(BridgeOper.TEST.name, "test success")
            }
        })

        iNative.setExternalInterface(BridgeOper.CONFIG.name, object : INativePlayer.INativeInterface {
            override fun callback(msg: String) {
                onConfig(parseJson(msg))
            }
        })

        iNative.setExternalInterface(BridgeOper.LOGIN.name, object : INativePlayer.INativeInterface {
            override fun callback(msg: String) {
                onLogin(parseJson(msg))
            }
        })

        // Logout requests from the game are accepted but not handled
        iNative.setExternalInterface("Logout", object : INativePlayer.INativeInterface {
            override fun callback(msg: String) {
            }
        })

        // BridgeOper does not override toString, so an enum's toString returns its constant name
        // here and these channels match the .name channels used by the callbacks.
        iNative.setExternalInterface(BridgeOper.PAY.toString(), object : INativePlayer.INativeInterface {
            override fun callback(msg: String) {
                onPay(parseJson(msg))
            }
        })

        iNative.setExternalInterface(BridgeOper.REPORT.toString(), object : INativePlayer.INativeInterface {
            override fun callback(msg: String) {
                onReport(parseJson(msg))
            }
        })

        iNative.setExternalInterface(BridgeOper.DOWNLOAD.toString(), object : INativePlayer.INativeInterface {
            override fun callback(msg: String) {
                onDownload(parseJson(msg))
            }
        })

        iNative.setExternalInterface(BridgeOper.SHOWAD.toString(), object : INativePlayer.INativeInterface {
            override fun callback(msg: String) {
                onShowAD(parseJson(msg))
            }
        })

        iNative.setExternalInterface(BridgeOper.COPY.toString(), object : INativePlayer.INativeInterface {
            override fun callback(msg: String) {
                onCopy(parseJson(msg))
            }
        })
    }

    override fun loginCallback(json: JSONObject) {
        iNative.callExternalInterface(BridgeOper.LOGIN.name, json.toString())
    }

    override fun logoutCallback(json: JSONObject) {
        TODO("Not yet implemented")
    }

    override fun payCallback(json: JSONObject) {
        iNative.callExternalInterface(BridgeOper.PAY.name, json.toString())
    }


    private fun parseJson(text: String): JSONObject {
        // Throws JSONException on malformed text, and the exception propagates out of the
        // registered callback.
        return JSONObject(text)
    }


    fun onConfig(json: JSONObject) {
        Log.i("YSSDK", "OnConfig")
        YSSDK.getInstance().config(json)
    }

    fun onPay(json: JSONObject) {
        YSSDK.getInstance().pay(json)
    }

    fun onReport(json: JSONObject) {
        YSSDK.getInstance().report(json)
    }

    fun onLogin(json: JSONObject) {
        YSSDK.getInstance().login(json)
    }

    fun onDownload(json: JSONObject) {
        YSSDK.getInstance().download(json)
    }

    fun onCopy(json: JSONObject) {
        YSSDK.getInstance().copy(json)
    }

    fun onShowAD(json: JSONObject) {
        YSSDK.getInstance().showAD(json)
    }

    override fun loginCallback() {
        super.loginCallback()
    }

    override fun logoutCallback() {
        super.logoutCallback()
    }

    /**
     * Sends the string unchanged, whereas the JSONObject overload serializes first; both use the
     * PAY channel.
     */
    override fun payCallback(json: String) {
        iNative.callExternalInterface(BridgeOper.PAY.name, json)
    }

    override fun configCallback(json: JSONObject) {
        // Mutates the caller's object before sending, so {"a":1} goes out as {"a":1,"native":2}.
        json.put("native", 2)
        iNative.callExternalInterface(BridgeOper.CONFIG.name, json.toString())
    }

    override fun showADCallback(json: JSONObject) {
        iNative.callExternalInterface(BridgeOper.SHOWAD.name, json.toString())
    }
}
