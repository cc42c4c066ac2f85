/*
 * Payment plugin contract: pay takes a JSON order and does nothing by default.
 */
package com.ralrenex.sdk.plugin

import org.json.JSONObject

interface IYSPayPlugin {

    fun pay(json: JSONObject){}
}
