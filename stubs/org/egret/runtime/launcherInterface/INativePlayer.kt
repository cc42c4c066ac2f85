/*
 * Stand-in for the Egret runtime's player interface (not served): only the callback type that
 * EgretNativeAndroid.setExternalInterface takes.
 */
package org.egret.runtime.launcherInterface

interface INativePlayer {

    interface INativeInterface {
        fun callback(msg: String)
    }
}
