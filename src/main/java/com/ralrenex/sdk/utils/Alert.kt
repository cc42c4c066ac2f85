package com.ralrenex.sdk.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast

fun alert(context:Context,content: String) {
    Handler(Looper.getMainLooper()).post {
        Toast.makeText(context,content,Toast.LENGTH_SHORT).show()
    }
}
