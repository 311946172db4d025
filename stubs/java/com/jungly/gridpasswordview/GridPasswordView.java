/* Stand-in for GridPasswordView (not served by any registry): only the members this app calls. An EditText that
 * takes up to 6 digits, shown masked. */
package com.jungly.gridpasswordview;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

public class GridPasswordView extends EditText {
    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setFilters(new InputFilter[]{(source, start, end, dest, dstart, dend) -> {
            StringBuilder digits = new StringBuilder();
            for (int i = start; i < end; i++) if (Character.isDigit(source.charAt(i))) digits.append(source.charAt(i));
            return digits.length() == end - start ? null : digits;
        }, new InputFilter.LengthFilter(6)});
    }

    public String getPassWord() {
        return getText().toString();
    }
}
