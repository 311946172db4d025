package com.selvibex.bansheng.widget

/** How DialogCommon shows its buttons and text. */
class DialogCommonBean {
    var btnTextL: String? = null
    var btnTextR: String? = null
    var textLColor: String? = null
    var textRColor: String? = null
    var textAlignType: String? = null
    var btnLeftIsVisibility: Boolean? = null
}
