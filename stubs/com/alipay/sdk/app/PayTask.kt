/*
 * Stand-in for Alipay's PayTask (a billing service whose servers no machine here reaches): payV2
 * answers unpaid, resultStatus "6002" (network error). Only a test's own call may set
 * resultStatus to another answer, such as "9000" (paid).
 */
package com.alipay.sdk.app

import android.app.Activity

class PayTask(val activity: Activity) {

    companion object {
        @JvmStatic
        var resultStatus = "6002"
    }

    fun payV2(orderInfo: String, isShowPayLoading: Boolean): MutableMap<String, String> {
        return mutableMapOf("resultStatus" to resultStatus, "result" to "", "memo" to "")
    }
}
