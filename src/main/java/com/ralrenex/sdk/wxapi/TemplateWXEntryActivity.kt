/*
 * Receives WeChat Open SDK login callbacks. onCreate builds an IWXAPI from WXPlugin's app id and
 * hands it the launching intent, which the SDK answers by calling onReq or onResp on this
 * activity. Pay responses are ignored here. Any other response is taken as an auth result: its
 * code goes to YSSDK.loginCallback, and the activity then finishes.
 */
package com.ralrenex.sdk.wxapi

import android.app.Activity
import android.os.Bundle
import android.util.Log
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.ralrenex.sdk.YSSDK
import com.ralrenex.sdk.plugin.WXPlugin

open class TemplateWXEntryActivity : Activity(), IWXAPIEventHandler {
	private lateinit var  api: IWXAPI
	var APP_ID: String? = null


	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		Log.i("WXA", "OnCreate")
		APP_ID = WXPlugin.getAppid()

		api = WXAPIFactory.createWXAPI(this, APP_ID ,false);
		api.handleIntent(intent, this)
	}
	override fun onReq(req: BaseReq) {
		Log.i("WXA", "OnReq" + req.openId)
	}

	override fun onResp(resp: BaseResp) {
		Log.i("WXA", "OnResp" + resp.errCode)
		// A pay response is handled by the pay entry activity
		if (resp.type == ConstantsAPI.COMMAND_PAY_BY_WX)
		 	return;

		// Every non-pay response that reaches this point must be a SendAuth.Resp, or this cast
		// throws.
		onLoginResult(resp as SendAuth.Resp)
	}

	fun onLoginResult(resp:SendAuth.Resp){
		println(resp)
		// Any non-OK errCode, such as a cancel or a denial, sends an empty code instead of the
		// SDK's value.
		val code = if (resp.errCode == BaseResp.ErrCode.ERR_OK) resp.code else ""
		YSSDK.getInstance().loginCallback("wx",code)
		finish()
	}
}
