/* Stand-in for Anko (org.jetbrains.anko, not served): only the members this app calls. */
package org.jetbrains.anko

import android.widget.TextView

var TextView.textColor: Int
    get() = currentTextColor
    set(v) = setTextColor(v)

var TextView.selectable: Boolean
    get() = isTextSelectable
    set(v) = setTextIsSelectable(v)
