/*
 * Abstract base for bridges. Subclasses must supply init and the JSONObject callbacks sent back to
 * the game. The concrete helpers forward incoming requests straight to the YSSDK singleton; logout
 * takes its argument and does nothing, and showad routes to YSSDK's showAD.
 */
package com.ralrenex.sdk.bridge

import com.ralrenex.sdk.YSSDK
import org.json.JSONObject

abstract class YSBaseBridge {

    abstract fun init()

    abstract fun loginCallback(json: JSONObject)

    abstract fun logoutCallback(json: JSONObject)

    abstract fun payCallback(json: JSONObject)

    abstract fun configCallback(json: JSONObject)

    abstract fun showADCallback(json: JSONObject)

    fun login(json: JSONObject) {
        YSSDK.getInstance().login(json)
    }

    fun logout(json: JSONObject) {}

    fun config(json: JSONObject) {
        YSSDK.getInstance().config(json)
    }

    fun pay(json: JSONObject) {
        YSSDK.getInstance().pay(json)
    }

    fun report(json: JSONObject) {
        YSSDK.getInstance().report(json)
    }

    fun download(json: JSONObject) {
        YSSDK.getInstance().download(json)
    }

    fun showad(json: JSONObject) {
        YSSDK.getInstance().showAD(json)
    }



}
