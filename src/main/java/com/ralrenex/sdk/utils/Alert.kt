package com.ralrenex.sdk.utils

import android.content.Context
import android.os.Looper
import android.widget.Toast

fun alert(context:Context,content: String) {
    Looper.prepare()
    Toast.makeText(context,content,Toast.LENGTH_SHORT).show()
    Looper.loop()
}
