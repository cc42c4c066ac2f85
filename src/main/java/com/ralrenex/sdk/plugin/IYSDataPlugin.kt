/*
 * Reporting plugin contract with a Channel string; its report methods default to empty.
 */
package com.ralrenex.sdk.plugin

import org.json.JSONObject

interface IYSDataPlugin {

    var Channel: String

    fun report(json: JSONObject){}

    fun roleReport(json: JSONObject){}

    fun test(json: JSONObject){}
}
