/*
 * Defines login, pay and logout callbacks whose default bodies do nothing.
 */
package com.ralrenex.sdk

/**
 * Implementers override only the events they need, since every method has an empty default.
 */
interface IYSListener {
    fun onLogin() {}

    fun onPay() {}

    fun onLogout() {}
}
