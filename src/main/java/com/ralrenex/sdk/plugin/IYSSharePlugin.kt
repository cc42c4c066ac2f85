package com.ralrenex.sdk.plugin

import org.json.JSONObject

/**
 * 分享插件
 */
interface IYSSharePlugin {
    /**
     * 调用分享
     */
    fun Share(json: JSONObject) {}
}
