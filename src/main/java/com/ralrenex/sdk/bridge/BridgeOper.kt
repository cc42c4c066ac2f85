/*
 * Operations whose names serve as message channel identifiers in EgretBridge.
 */
package com.ralrenex.sdk.bridge

enum class BridgeOper {
    TEST,
    CONFIG,
    PAY,
    LOGIN,
    REPORT,
    DOWNLOAD,
    SHOWAD,
    COPY,
    ;
}
