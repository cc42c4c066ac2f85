/*
 * Tests the SDK utilities. DownloadUtil's storage-permission gate is checked first, then the
 * DownloadManager request and the APK install intent started when the download completes.
 * cameraPermission's single boolean answer per request is checked, including when the request is
 * repeated after a rationale. The tests also cover YSConfig.md5's output format and alert's toasts
 * from the main and worker threads. Permission answers are delivered with answerPermissions, which
 * returns the permission screen's result to MainActivity for routing.
 */
package com.ys.jssg

import android.Manifest
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Environment
import android.os.Looper

import com.ralrenex.sdk.YSConfig
import com.ralrenex.sdk.utils.DownloadUtil
import com.ralrenex.sdk.utils.alert
import com.ralrenex.sdk.utils.cameraPermission

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class UtilsTest {

    @Test
    fun downloadAsksForStorageThenInstalls() {
        val activity = launch()
        DownloadUtil.instance.download("https://example.com/wd.apk", activity)
        // The first download only asks for storage, under REQUEST_DOWNLOAD. MainActivity forwards
        // only grants, so after the denial no activity is started and DownloadManager has no
        // request.
        assertEquals(DownloadUtil.REQUEST_DOWNLOAD, shadowOf(activity).lastRequestedPermission.requestCode)
        val manager = activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        answerPermissions(activity, PackageManager.PERMISSION_DENIED)
        assertNull(shadowOf(activity).nextStartedActivityForResult)
        assertEquals(0, shadowOf(manager).requestCount)

        // The download is asked for again so that a fresh request is pending. Granting
        // READ_EXTERNAL_STORAGE on the application lets the permission check after the answer
        // pass.
        DownloadUtil.instance.download("https://example.com/wd.apk", activity)

        shadowOf(activity.application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        answerPermissions(activity, PackageManager.PERMISSION_GRANTED)
        val id = manager.query(DownloadManager.Query()).use { it.moveToFirst(); it.getLong(it.getColumnIndexOrThrow(DownloadManager.COLUMN_ID)) }
        val request = shadowOf(manager).getRequest(id)
        assertEquals("https://example.com/wd.apk", shadowOf(request).uri.toString())
        val target = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!.resolve("wd.apk")
        // The file goes to the app's external Downloads directory; here it is named wd.apk, the
        // URL's last path segment.
        assertEquals(target.path, shadowOf(request).destination.path)

        // The download is marked successful and the completion broadcast is sent by hand. Idling
        // the main looper lets the receiver run, and it then starts an install intent with the APK
        // MIME type and the manager's URI for the file.
        shadowOf(request).status = DownloadManager.STATUS_SUCCESSFUL
        activity.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
        shadowOf(Looper.getMainLooper()).idle()
        val install = nextStarted(activity)!!
        assertEquals("application/vnd.android.package-archive", install.type)
        assertEquals(manager.getUriForDownloadedFile(id), install.data)
    }

    @Test
    fun cameraPermissionAnswers() {
        val activity = launch()
        val answers = mutableListOf<Boolean>()
        // Each request yields exactly one answer: false for a denial, false for a cancelled screen
        // (null data, so no results), and true for a grant.
        activity.cameraPermission { answers.add(it) }
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).lastRequestedPermission.requestedPermissions[0])
        answerPermissions(activity, PackageManager.PERMISSION_DENIED)
        activity.cameraPermission { answers.add(it) }
        answerPermissions(activity, null)
        activity.cameraPermission { answers.add(it) }
        answerPermissions(activity, PackageManager.PERMISSION_GRANTED)
        assertEquals(listOf(false, false, true), answers)
    }

    @Test
    fun deniedPermissionWithRationaleIsAskedAgain() {
        val activity = launch()
        val answers = mutableListOf<Boolean>()
        activity.cameraPermission { answers.add(it) }
        val first = shadowOf(activity).lastRequestedPermission.requestCode
        // When a rationale should be shown, a denial triggers a new request whose code is one
        // higher. The callback stays silent until the final answer, so only true is recorded.
        shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true)
        answerPermissions(activity, PackageManager.PERMISSION_DENIED)
        assertEquals(first + 1, shadowOf(activity).lastRequestedPermission.requestCode)
        answerPermissions(activity, PackageManager.PERMISSION_GRANTED)
        assertEquals(listOf(true), answers)
    }

    @Test
    fun md5IsLowercaseHex() {
        // The expected value is the 32-character lowercase hex form of the MD5 of "abc".
        assertEquals("900150983cd24fb0d6963f7d28e17f72", YSConfig.md5("abc"))
    }

    @Test
    fun alertShowsToastFromAnyThreadAndReturns() {
        val activity = launch()
        // A call from the main thread shows its toast at once. A call from a worker thread must
        // return without waiting on the main looper, since the thread has to finish within the
        // two-second join. Its toasts appear in call order once the looper runs, so "again" is the
        // latest.
        alert(activity, "saved")
        assertEquals(1, waitFor { ShadowToast.shownToastCount().takeIf { it == 1 } })
        val worker = Thread { alert(activity, "saved"); alert(activity, "again") }.apply { isDaemon = true }
        worker.start()
        worker.join(2000)
        assertFalse(worker.isAlive)
        assertEquals(3, waitFor { ShadowToast.shownToastCount().takeIf { it == 3 } })
        assertEquals("again", ShadowToast.getTextOfLatestToast())
    }
}
