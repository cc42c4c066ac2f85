package com.ralrenex.sdk.bridge

import org.json.JSONObject

/**
 * 桥接类接口
 */
interface IYSBridge {
    /**
     * 初始化
     */
    fun init() {}

    /**
     * 内购回调
     */
    fun payCallback(json: String) {}

    /**
     * 显示广告回调
     */
    fun showADCallback(json: JSONObject) {}

    /**
     * 注销回调
     */
    fun logoutCallback() {}

    /**
     * 登录回调
     */
    fun loginCallback() {}

    /**
     * 配置回调方法
     */
    fun configCallback(json: JSONObject) {}
}
