/*
 * Ad plugin contract: showAD takes JSON options and does nothing by default.
 */
package com.ralrenex.sdk.plugin

import org.json.JSONObject

interface IYSADPlugin {

    fun showAD(json: JSONObject){}
}
