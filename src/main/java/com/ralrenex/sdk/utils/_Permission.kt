package com.ralrenex.sdk.utils

data class _Permission(
    val granted: (Boolean) -> Unit ,
)
