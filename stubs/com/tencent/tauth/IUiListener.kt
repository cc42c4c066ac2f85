/* Stand-in for the QQ SDK's UI listener (not served). */
package com.tencent.tauth

interface IUiListener {
    fun onComplete(response: Any?)

    fun onCancel()

    fun onError(error: UiError?)
}
