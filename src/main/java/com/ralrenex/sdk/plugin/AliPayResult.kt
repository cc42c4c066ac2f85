package com.ralrenex.sdk.plugin

/**
 * 支付宝支付结果: reads the answer map of PayTask.payV2 (keys resultStatus, result and memo).
 */
class AliPayResult(rawResult: Map<String, String>) {

    private val resultStatus = rawResult["resultStatus"] ?: ""

    private val result = rawResult["result"] ?: ""

    fun getResultStatus(): String {
        return resultStatus
    }

    fun getResult(): String {
        return result
    }
}
