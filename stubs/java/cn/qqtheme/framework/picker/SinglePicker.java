/* Stand-in for AndroidPicker (not served by any registry): only the members this app calls; wheels are android NumberPickers. */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/** One wheel over a list of items, shown by their toString(). */
public class SinglePicker<T> {
    public interface OnWheelListener<T> {
        void onWheeled(int index, T item);
    }

    private final Activity activity;
    private final List<T> items;
    private NumberPicker wheel;
    private OnWheelListener<T> onWheelListener;

    public SinglePicker(Activity activity, List<T> items) {
        this.activity = activity;
        this.items = new ArrayList<>(items);
    }

    public View getContentView() {
        if (wheel == null) {
            wheel = new NumberPicker(activity);
            String[] labels = new String[items.size()];
            for (int i = 0; i < labels.length; i++) labels[i] = String.valueOf(items.get(i));
            wheel.setMinValue(0);
            wheel.setDisplayedValues(labels);
            wheel.setMaxValue(Math.max(0, labels.length - 1));
            wheel.setWrapSelectorWheel(false);
            wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            wheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
                if (onWheelListener != null) onWheelListener.onWheeled(newVal, items.get(newVal));
            });
        }
        return wheel;
    }

    public void setOnWheelListener(OnWheelListener<T> listener) {
        onWheelListener = listener;
    }

    public T getSelectedItem() {
        int index = wheel == null ? 0 : wheel.getValue();
        return items.isEmpty() ? null : items.get(index);
    }
}
