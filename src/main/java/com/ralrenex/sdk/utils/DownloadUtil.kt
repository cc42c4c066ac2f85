package com.ralrenex.sdk.utils

import android.Manifest
import android.app.Activity
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment

import androidx.core.app.ActivityCompat

import com.ralrenex.sdk.YSSDK

class DownloadUtil {
    companion object {
        val instance: DownloadUtil by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { DownloadUtil() }

        // Storage is asked for with this code; the host forwards its answer to onRequestPermissionsResult
        const val REQUEST_DOWNLOAD = 2
    }

    private var _cache = ""

    fun onRequestPermissionsResult(context:Context){
        download(_cache,context)
    }

    fun exec(url: String,context:Context) {
        jump(url,context)
    }

    fun jump(url: String,context:Context) {
        with(Intent()){
            action = Intent.ACTION_VIEW
            data = Uri.parse(url)
            context.startActivity(this)
        }
    }

    fun download(url: String,context: Context) {
        // Kept so the download can resume once storage permission is granted
        _cache = url
        if (ActivityCompat.checkSelfPermission(context,Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(context as Activity, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE), REQUEST_DOWNLOAD);
            return
        }

        val request = DownloadManager.Request(Uri.parse(url)).apply {
            setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI)
            setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS,"wd.apk")
            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            setTitle("下载完成后请点击打开")
            setDescription("下载完成后请点击打开")
            setVisibleInDownloadsUi(true)
            allowScanningByMediaScanner()
            setMimeType("application/vnd.android.package-archive")
        }
        val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val downloadId = downloadManager.enqueue(request)

        val filter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        context.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(receiverContext: Context?, intent: Intent?) {
                val reference = intent?.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID,-1)
                if(downloadId == reference){
                    context.unregisterReceiver(this)
                    val downloadUri = downloadManager.getUriForDownloadedFile(downloadId)
                    if (downloadUri != null) {
                        openAPK(
                            downloadUri
                        )
                    }
                }
            }
        }, filter)
    }


    fun openAPK(content: Uri) {
        with(Intent(Intent.ACTION_VIEW)){
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            setDataAndType(content, "application/vnd.android.package-archive")
            YSSDK.instance.iActivity.startActivity(this)
        }
    }
}
