package com.ys.jssg

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper

import com.ralrenex.sdk.YSSDK
import com.ralrenex.sdk.bridge.EgretBridge

import org.egret.egretnativeandroid.EgretNativeAndroid
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Starts the app from its launcher entry, as Android does. */
fun launch(): MainActivity {
    val app = RuntimeEnvironment.getApplication()
    val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    @Suppress("UNCHECKED_CAST")
    val type = Class.forName(intent.component!!.className) as Class<MainActivity>
    return Robolectric.buildActivity(type, intent).setup().get()
}

val engine: EgretNativeAndroid
    get() = (YSSDK.getInstance().iBridge as EgretBridge).iNative

/** The first non-null value of find, running the main looper and waiting up to two seconds for worker threads. */
fun <T> waitFor(find: () -> T?): T? {
    repeat(200) {
        shadowOf(Looper.getMainLooper()).idle()
        find()?.let { return it }
        Thread.sleep(10)
    }
    return null
}

/** The last answer on channel. */
fun answer(channel: String): JSONObject? =
    waitFor { engine.answers.lastOrNull { it.first == channel }?.let { JSONObject(it.second) } }

fun nextStarted(activity: MainActivity): Intent? = shadowOf(activity).nextStartedActivity

/** Android's answer to the pending permission request, as the permission screen returns it; null: cancelled. */
fun answerPermissions(activity: MainActivity, result: Int?) {
    val request = shadowOf(activity).nextStartedActivityForResult.intent
    val names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)!!
    val data = result?.let {
        Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, IntArray(names.size) { result })
    }
    shadowOf(activity).receiveResult(request, Activity.RESULT_OK, data)
}
