/*
 * Login plugin contract whose argument-less login does nothing by default.
 */
package com.ralrenex.sdk.plugin

interface IYSLoginPlugin {

    fun login(){}
}
