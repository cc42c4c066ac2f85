package com.ralrenex.sdk.plugin

/**
 * 支付宝支付结果: reads resultStatus from the answer map of PayTask.payV2.
 */
class AliPayResult(rawResult: Map<String, String>) {

    private val resultStatus = rawResult["resultStatus"] ?: ""

    fun getResultStatus(): String {
        return resultStatus
    }
}
