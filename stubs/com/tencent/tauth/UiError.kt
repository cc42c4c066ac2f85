/* Stand-in for the QQ SDK's error answer (not served). */
package com.tencent.tauth

class UiError(val errorCode: Int, val errorMessage: String)
