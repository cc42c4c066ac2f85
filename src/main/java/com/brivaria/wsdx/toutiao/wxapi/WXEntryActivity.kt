/*
 * Declares an empty activity that takes every behavior from TemplateWXEntryActivity unchanged.
 */
package com.brivaria.wsdx.toutiao.wxapi

import com.ralrenex.sdk.wxapi.TemplateWXEntryActivity

class WXEntryActivity : TemplateWXEntryActivity() {

}
