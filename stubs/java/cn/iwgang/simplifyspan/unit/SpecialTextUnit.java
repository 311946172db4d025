/* Stand-in for SimplifySpan (not served by any registry): only the members this app calls. */
package cn.iwgang.simplifyspan.unit;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;

import cn.iwgang.simplifyspan.customspan.CustomClickableSpan;

/** A piece of text with an optional colour and an optional click. */
public class SpecialTextUnit {
    private final String text;
    private Integer textColor;
    private SpecialClickableUnit clickableUnit;

    public SpecialTextUnit(String text) {
        this.text = text == null ? "" : text;
    }

    public SpecialTextUnit setTextColor(int color) {
        textColor = color;
        return this;
    }

    public SpecialTextUnit setClickableUnit(SpecialClickableUnit unit) {
        clickableUnit = unit;
        return this;
    }

    public void appendTo(SpannableStringBuilder sb) {
        int start = sb.length();
        sb.append(text);
        int end = sb.length();
        if (textColor != null) {
            sb.setSpan(new ForegroundColorSpan(textColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (clickableUnit != null) {
            sb.setSpan(new CustomClickableSpan(clickableUnit), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (clickableUnit.textView != null) {
                if (!(clickableUnit.textView.getMovementMethod() instanceof LinkMovementMethod)) {
                    clickableUnit.textView.setMovementMethod(LinkMovementMethod.getInstance());
                }
                if (clickableUnit.pressBgColor != null) clickableUnit.textView.setHighlightColor(clickableUnit.pressBgColor);
            }
        }
    }
}
