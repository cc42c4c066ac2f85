/*
 * Gathers device identifiers into shared static fields once READ_PHONE_STATE is held, then
 * notifies YSSDK through configCallback. init checks the permission; if it is missing, init asks
 * the hosting Activity and returns, and the host must pass the result on to
 * onRequestPermissionsResult. That method either fills the identifiers or blanks them. Both paths
 * end in YSSDK.getInstance().configCallback(), after every field has been assigned. md5 is a
 * standalone helper that returns lowercase hex.
 */
package com.ralrenex.sdk

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.Log

import androidx.core.app.ActivityCompat

import java.net.NetworkInterface
import java.security.MessageDigest
import java.util.Collections

class YSConfig {

    companion object {
        /**
         * This is the request code handed to requestPermissions; onRequestPermissionsResult only
         * logs it and never compares it.
         */
        var REQUEST_READ_PHONE_STATE = 0x0001

        const val TAG = "YSConfig"

        var SDKVER = "1.1"
        var SIGN = "1135"

        /**
         * Reading any of these lateinit fields before one of the two paths has run throws
         * UninitializedPropertyAccessException.
         */
        lateinit var IMEI: String
        lateinit var MAC: String
        lateinit var OpenUDID: String
        lateinit var OAID: String
        lateinit var UUID: String
        lateinit var ANDROIDID: String
        lateinit var MAC1: String

        fun init(context: Context) {
            if (ActivityCompat.checkSelfPermission(
                    context,
                    Manifest.permission.READ_PHONE_STATE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                Log.i(TAG, "requestPermissions:$REQUEST_READ_PHONE_STATE")
                ActivityCompat.requestPermissions(
                    context as Activity,
                    arrayOf(Manifest.permission.READ_PHONE_STATE),
                    REQUEST_READ_PHONE_STATE
                )
                // Identifier collection waits until the host forwards the permission result.
                return
            }
            initSystemInfo(context)
        }

        fun onRequestPermissionsResult(
            context: Context,
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray
        ) {
            Log.i(TAG, "onRequestPermissionsResult:$requestCode")
            // The outcome comes from the current permission state, not from grantResults or
            // permissions.
            if (ActivityCompat.checkSelfPermission(
                    context,
                    Manifest.permission.READ_PHONE_STATE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                denay()
                return
            }
            initSystemInfo(context)
        }

        // Permission denied: leave all device identifiers empty
        private fun denay() {
            MAC = ""
            MAC1 = ""
            IMEI = ""
            OAID = ""
            UUID = ""
            ANDROIDID = ""
            OpenUDID = ""
            // configCallback still fires when permission is denied, so the SDK carries on with
            // empty identifiers.
            YSSDK.getInstance().configCallback()
        }

        private fun initSystemInfo(context: Context) {
            MAC = initMACAddr("wlan0")
            // For example, "0A:FF:…" becomes "0AFF…"; MAC1 keeps its colons.
            MAC = MAC.replace(":", "")//去掉MAC中的：
            Log.i(TAG, "MAC:$MAC")
            MAC1 = initMACAddr("eth0")
            Log.i(TAG, "MAC1:$MAC1")
            IMEI = initIMEI(context)
            Log.i(TAG, "IMEI:$IMEI")
            OAID = initOAID()
            Log.i(TAG, "OAID:$OAID")
            UUID = initUUID()
            Log.i(TAG, "OAID:$UUID")
            ANDROIDID = initAndroidid(context)
            Log.i(TAG, "ANDROIDID:$ANDROIDID")
            OpenUDID = ""
            // This call comes last so the callback sees every field already set.
            YSSDK.getInstance().configCallback()
        }

        private fun initMACAddr(name: String): String {
            try {
                for (nif in Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    if (nif.name.equals(name, true)) {
                        // A matching interface with no hardware address ends the search with "".
                        val macBytes = nif.hardwareAddress ?: return ""
                        val builder = StringBuilder()
                        for (b in macBytes) {
                            // Each byte becomes two uppercase hex digits and a colon; bytes 0x0A
                            // and 0xFF give "0A:FF:".
                            builder.append(String.format("%02X:", b))
                        }

                        if (builder.isNotEmpty()) {
                            // The trailing colon is dropped, so "0A:FF:" becomes "0A:FF".
                            builder.deleteCharAt(builder.length - 1)
                        }
                        return builder.toString()
                    }
                }
            } catch (ex: Exception) {}

            return ""
        }

        private fun initIMEI(context: Context): String {
            try {
                val telephonyManager =
                    context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                // The permission is checked again here because getDeviceId and getImei require
                // READ_PHONE_STATE.
                if (ActivityCompat.checkSelfPermission(
                        context,
                        Manifest.permission.READ_PHONE_STATE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    return ""
                }
                // On API 23 and up, slot 0's device ID serves as the fallback; below that the
                // fallback is "".
                val imei1: String =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) telephonyManager.getDeviceId(0) else ""
                try {
                    // On API 26 and up, getImei(0) is preferred, and if it throws the slot 0
                    // device ID is returned instead.
                    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) telephonyManager.getImei(0) else imei1
                } catch (ex: Exception) {
                    return imei1
                }
            } catch (ex: Exception) {}

            return ""
        }

        private fun initOAID(): String {
            return ""
        }

        private fun initUUID(): String {
            // UUID copies IMEI, so initSystemInfo must assign IMEI before this runs.
            return IMEI
        }

        private fun initAndroidid(context: Context): String {
            return Settings.Secure.getString(
                context.contentResolver,
                Settings.Secure.ANDROID_ID
            )
        }

        fun getDeviceID(context: Context) {
            try {
                val telephonyManager =
                    context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            } catch (ex: Exception) {}
        }

        fun md5(password: String): String {
            return try {
                val hash = MessageDigest.getInstance("MD5").digest(password.toByteArray())
                val builder = StringBuilder()
                for (b in hash) {
                    // Masking gives 0..255, so byte -1 prints "ff" and 5 pads to "05", which
                    // yields 32 hex characters.
                    var hex = Integer.toHexString(b.toInt() and 0xff)
                    if (hex.length < 2) {
                        hex = "0$hex"
                    }
                    builder.append(hex)
                }
                builder.toString()
            } catch (e: Exception) {
                // Any failure returns an empty string instead of a hash.
                e.printStackTrace()
                ""
            }
        }
    }
}
