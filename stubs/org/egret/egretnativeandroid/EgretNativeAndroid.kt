/*
 * Stand-in for the Egret engine's native runtime, which is not served: it runs no game and draws
 * nothing. It keeps the channels that the app registers and what the app sends back on them, so
 * the game's side can be played: call() a channel as the game would, read answers.
 */
package org.egret.egretnativeandroid

import android.content.Context
import android.util.Log

import org.egret.runtime.launcherInterface.INativePlayer

import java.util.concurrent.CopyOnWriteArrayList

class EgretNativeAndroid(val context: Context) {

    private val channels = HashMap<String, INativePlayer.INativeInterface>()

    /** Channel and text of each callExternalInterface, in order; pay answers come from worker threads. */
    val answers = CopyOnWriteArrayList<Pair<String, String>>()

    fun setExternalInterface(name: String, callback: INativePlayer.INativeInterface) {
        channels[name] = callback
    }

    fun callExternalInterface(name: String, msg: String) {
        Log.i("Egret", "game <- $name $msg")
        answers.add(name to msg)
    }

    /** What the game does: calls the channel registered under name; an unknown name does nothing. */
    fun call(name: String, msg: String) {
        Log.i("Egret", "game -> $name $msg")
        channels[name]?.callback(msg)
    }
}
