/*
 * Stand-in for the ad network's plugin (an ad service, not rebuilt): there is no ad network here,
 * so no ad is shown and each showAD reports state 1000, the SDK's failure code.
 */
package com.ralrenex.sdk.plugin

import com.ralrenex.sdk.YSSDK

import org.json.JSONObject

class ADPlugin : IYSADPlugin {

    override fun showAD(json: JSONObject) {
        YSSDK.getInstance().showADCallback(1000)
    }
}
