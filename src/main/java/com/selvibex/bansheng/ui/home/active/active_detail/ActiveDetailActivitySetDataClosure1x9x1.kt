/*
 * A callback that takes a nullable Int, ignores it and does nothing.
 */
package com.selvibex.bansheng.ui.home.active.active_detail

internal object ActiveDetailActivitySetDataClosure1x9x1 : (Int?) -> Unit {
    override fun invoke(value: Int?) {

    }
}
