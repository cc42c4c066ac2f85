package com.ralrenex.sdk.bridge

import org.json.JSONObject

/**
 * 桥接类接口
 * Every member has an empty default, so implementers override only what they need.
 */
interface IYSBridge {

    /**
     * 初始化
     */
    fun init() {}

    /**
     * 登录回调
     */
    fun loginCallback() {}

    /**
     * 注销回调
     */
    fun logoutCallback() {}

    /**
     * 内购回调
     */
    fun payCallback(json: String) {}

    /**
     * 配置回调方法
     */
    fun configCallback(json: JSONObject) {}

    /**
     * 显示广告回调
     */
    fun showADCallback(json: JSONObject) {}
}
