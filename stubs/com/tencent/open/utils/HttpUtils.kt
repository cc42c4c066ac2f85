/* Stand-in for the QQ SDK's HTTP helper (not served): only the exception types IRequestListener names. */
package com.tencent.open.utils

class HttpUtils {

    class NetworkUnavailableException(message: String) : Exception(message)

    class HttpStatusException(message: String) : Exception(message)
}
