package com.ralrenex.sdk.bridge

import org.json.JSONObject

/**
 * Every member has an empty default, so implementers override only what they need.
 */
interface IYSBridge {

    fun init() {}

    fun loginCallback() {}

    fun logoutCallback() {}

    fun payCallback(json: String) {}

    fun configCallback(json: JSONObject) {}

    fun showADCallback(json: JSONObject) {}
}
