/* Stand-in for SimplifySpan (not served by any registry): only the members this app calls. */
package cn.iwgang.simplifyspan;

import android.text.SpannableStringBuilder;

import cn.iwgang.simplifyspan.unit.SpecialImageUnit;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

/** Builds a SpannableStringBuilder from plain text, coloured/clickable text units and image units. */
public class SimplifySpanBuild {
    private final SpannableStringBuilder sb = new SpannableStringBuilder();

    public SimplifySpanBuild(String text) {
        append(text);
    }

    public SimplifySpanBuild append(String text) {
        if (text != null) sb.append(text);
        return this;
    }

    public SimplifySpanBuild append(SpecialTextUnit unit) {
        unit.appendTo(sb);
        return this;
    }

    public SimplifySpanBuild append(SpecialImageUnit unit) {
        unit.appendTo(sb);
        return this;
    }

    public SpannableStringBuilder build() {
        return sb;
    }
}
