package com.ralrenex.sdk.utils

import android.app.Activity
import android.content.pm.PackageManager

import androidx.core.app.ActivityCompat

object PermissionManager {
    val permissionList = hashMapOf<Int,_Permission>()

    fun onRequestPermissionsResult(activity: Activity,requestCode: Int, permissions: Array<out String>, grantResults: IntArray){
        if(permissionList.containsKey(requestCode)){
            val instance = permissionList.remove(requestCode)
            if(instance != null){
                val shouldShowRequestPermissionRationale = permissions.isNotEmpty() &&
                    ActivityCompat.shouldShowRequestPermissionRationale(activity,permissions[0])
                if(grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED){
                    if(shouldShowRequestPermissionRationale){
                        // Ask again under a new request code
                        val code = ++permissionCode
                        permissionList[code] = instance
                        ActivityCompat.requestPermissions(activity,permissions, code)
                    }else{
                        instance.granted(false)
                    }
                }else{
                    instance.granted(true)
                }
            }
        }
    }
}
