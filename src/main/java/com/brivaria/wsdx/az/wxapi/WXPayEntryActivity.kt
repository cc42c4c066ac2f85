/*
 * Declares an empty subclass, so its behavior is exactly that of TemplateWXPayEntryActivity.
 */
package com.brivaria.wsdx.az.wxapi

import com.ralrenex.sdk.wxapi.TemplateWXPayEntryActivity

class WXPayEntryActivity : TemplateWXPayEntryActivity() {

}
