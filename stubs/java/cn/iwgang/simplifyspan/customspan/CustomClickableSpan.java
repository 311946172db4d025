/* Stand-in for SimplifySpan (not served by any registry): only the members this app calls. */
package cn.iwgang.simplifyspan.customspan;

import android.text.Spanned;
import android.text.TextPaint;
import android.view.View;
import android.widget.TextView;

import cn.iwgang.simplifyspan.unit.SpecialClickableUnit;

/** The ClickableSpan of a clickable text unit; drawn in the press colour while LinkMovementMethod has it selected. */
public class CustomClickableSpan extends android.text.style.ClickableSpan {
    private final SpecialClickableUnit unit;

    public CustomClickableSpan(SpecialClickableUnit unit) {
        this.unit = unit;
    }

    @Override
    public void onClick(View widget) {
        if (unit.getListener() != null) unit.getListener().onClick(unit.getTextView(), this);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
        TextView tv = unit.getTextView();
        Integer pressColor = unit.getPressTextColor();
        if (tv == null || pressColor == null || !(tv.getText() instanceof Spanned)) return;
        Spanned text = (Spanned) tv.getText();
        int start = text.getSpanStart(this);
        if (start >= 0 && start == tv.getSelectionStart() && text.getSpanEnd(this) == tv.getSelectionEnd()) {
            ds.setColor(pressColor);
        }
    }
}
