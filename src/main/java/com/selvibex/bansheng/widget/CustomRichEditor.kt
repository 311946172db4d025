package com.selvibex.bansheng.widget

import android.content.Context
import android.util.AttributeSet

import jp.wasabeef.richeditor.RichEditor

class CustomRichEditor : RichEditor {
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Inserts an image at the current cursor location
     * @param url image url
     */
    override fun insertImage(url: String, alt:String, w:Int, h:Int) {
        // The attribute double quotes need no escaping here; only backslash and single quote can
        // break the JavaScript literal below.
        val s = "<img src=\"$url\" alt=\"$alt\" width=\"$w\" height=\"$h\" />"
        // escape for the single-quoted JavaScript string literal
        val escaped = s.replace("\\", "\\\\").replace("'", "\\'")
        // Must run before insertHTML so the HTML lands at the editor's saved cursor.
        exec("javascript:RE.prepareInsert();")
        exec("javascript:RE.insertHTML('$escaped');")

    }
}
