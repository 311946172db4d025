/* Stand-in for SimplifySpan (not served by any registry): only the members this app calls. */
package cn.iwgang.simplifyspan.unit;

import android.widget.TextView;

import cn.iwgang.simplifyspan.other.OnClickableSpanListener;

/** What a clickable text unit does: the TextView it lives in, its listener and its pressed colours. */
public class SpecialClickableUnit {
    final TextView textView;
    final OnClickableSpanListener listener;
    Integer pressTextColor;
    Integer pressBgColor;

    public SpecialClickableUnit(TextView textView, OnClickableSpanListener listener) {
        this.textView = textView;
        this.listener = listener;
    }

    public SpecialClickableUnit setPressTextColor(int color) {
        pressTextColor = color;
        return this;
    }

    public SpecialClickableUnit setPressBgColor(int color) {
        pressBgColor = color;
        return this;
    }

    public TextView getTextView() {
        return textView;
    }

    public OnClickableSpanListener getListener() {
        return listener;
    }

    public Integer getPressTextColor() {
        return pressTextColor;
    }
}
