/*
 * Declares an activity that adds nothing, inheriting all behavior from TemplateWXPayEntryActivity.
 */
package com.bravato.wsdx.toutiao.wxapi

import com.ralrenex.sdk.wxapi.TemplateWXPayEntryActivity

class WXPayEntryActivity : TemplateWXPayEntryActivity() {

}
