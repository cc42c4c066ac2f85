/*
 * Handles Alipay payments. The order string comes from the "data" field and is paid through
 * PayTask.payV2 on a new thread. The raw result is then mapped to a boolean for YSSDK.
 */
package com.ralrenex.sdk.plugin

import android.app.Activity
import android.text.TextUtils
import com.alipay.sdk.app.PayTask
import com.ralrenex.sdk.YSSDK
import org.json.JSONObject

class AliPlugin : IYSPayPlugin {

    var TAG = "AliPlugin"

    private var activity = YSSDK.getInstance().iActivity

    override fun pay(json: JSONObject) {
        super.pay(json)
        val orderInfo = json.getString("data")
        handlePay(orderInfo)
    }

    private fun handlePay(orderInfo: String) {
        // payV2 blocks until the payment finishes, so it runs on its own thread, and handleResult
        // and payCallback run on that thread too.
        val payRunnable = Runnable {
            val alipay = PayTask(activity)
            val result = alipay.payV2(orderInfo, true)

            handleResult(result)
        }
        val payThread = Thread(payRunnable)
        payThread.start()
    }

    private fun handleResult(result: MutableMap<String, String>) {
        val payResult = AliPayResult(result)

        val resultStatus = payResult.getResultStatus()
        // 判断resultStatus 为9000则代表支付成功
        val success = TextUtils.equals(resultStatus, "9000")

        // A missing status or any code other than 9000 is reported as failure.
        YSSDK.getInstance().payCallback(success)
    }
}
