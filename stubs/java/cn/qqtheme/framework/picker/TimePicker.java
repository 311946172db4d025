/* Stand-in for AndroidPicker (not served by any registry): only the members this app calls; wheels are android NumberPickers. */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Locale;

/** An hour wheel (0-23) and a minute wheel (0-59), starting at an optional range start. */
public class TimePicker {
    private final Activity activity;
    private int startHour;
    private int startMinute;
    private int selectedHour;
    private int selectedMinute;
    private NumberPicker hourWheel;
    private NumberPicker minuteWheel;
    private LinearLayout contentView;

    public TimePicker(Activity activity) {
        this.activity = activity;
    }

    public void setRangeStart(int startHour, int startMinute) {
        this.startHour = startHour;
        this.startMinute = startMinute;
        if (selectedHour < startHour || (selectedHour == startHour && selectedMinute < startMinute)) {
            setSelectedItem(startHour, startMinute);
        } else {
            applyRange();
        }
    }

    public void setSelectedItem(int hour, int minute) {
        selectedHour = hour;
        selectedMinute = minute;
        applyRange();
    }

    public View getContentView() {
        if (contentView == null) {
            contentView = new LinearLayout(activity);
            contentView.setOrientation(LinearLayout.HORIZONTAL);
            hourWheel = wheel();
            minuteWheel = wheel();
            contentView.addView(hourWheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            contentView.addView(minuteWheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            hourWheel.setOnValueChangedListener((p, o, n) -> {
                selectedHour = n;
                applyRange();
            });
            minuteWheel.setOnValueChangedListener((p, o, n) -> selectedMinute = n);
            applyRange();
        }
        return contentView;
    }

    public String getSelectedHour() {
        return String.format(Locale.US, "%02d", selectedHour);
    }

    public String getSelectedMinute() {
        return String.format(Locale.US, "%02d", selectedMinute);
    }

    private NumberPicker wheel() {
        NumberPicker wheel = new NumberPicker(activity);
        wheel.setFormatter(v -> String.format(Locale.US, "%02d", v));
        wheel.setWrapSelectorWheel(false);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        return wheel;
    }

    /** Keeps the selection inside the range and the wheels showing it. */
    private void applyRange() {
        int minMinute = selectedHour == startHour ? startMinute : 0;
        if (selectedMinute < minMinute) selectedMinute = minMinute;
        if (hourWheel == null) return;
        hourWheel.setMinValue(startHour);
        hourWheel.setMaxValue(23);
        hourWheel.setValue(selectedHour);
        minuteWheel.setMinValue(minMinute);
        minuteWheel.setMaxValue(59);
        minuteWheel.setValue(selectedMinute);
    }
}
