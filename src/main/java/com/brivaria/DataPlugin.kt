/*
 * Implements IYSDataPlugin so that config stores only the channel string, while every reporting
 * and lifecycle hook has an empty body.
 */
package com.brivaria

import android.content.Context

import com.ralrenex.sdk.plugin.IYSDataPlugin

import org.json.JSONObject

class DataPlugin : IYSDataPlugin {
    /**
     * Set only by config; reading it before config runs throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var Channel: String
    /**
     * 配置渠道信息
     */
    fun config(context: Context, appName: String, channel: String, appid: Int) {
        Channel = channel
    }

    /**
     * 账号创建上报
     */
    fun register(jsonStr: String) {}

    /**
     * 创建游戏角色上报
     */
    fun createRole() {}

    /**
     * 升级上报
     */
    fun updateLevel(level: Int) {}

    override fun report(json: JSONObject) {}

    /**
     * 支付上报
     */
    fun purchase(jsonStr: String) {}

    /**
     * 恢复前台
     */
    fun onResume(ctx: Context) {
    }

    /**
     * 程序转入后台
     */
    fun onPause(ctx: Context) {
    }


    /**
     * The two overloads take the event payload as a JSONObject or as a string, and neither uses
     * it.
     */
    fun commonReport(event: String, json: JSONObject) {}

    fun commonReport(event: String, jsonStr: String) {}

}
