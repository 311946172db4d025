package com.selvibex.bansheng.widget;

import android.graphics.Color;
import android.view.View;

import com.kongzue.dialogx.dialogs.PopTip;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.kongzue.dialogx.util.views.DialogXBaseRelativeLayout;

/**
 * A DialogX PopTip whose content is a custom layout bound by an OnBindView typed on this class (the big-gift
 * banner of the room). The PopTip's own body is transparent, so the custom layout is what shows. When that layout's
 * root is a DialogXBaseRelativeLayout, it is tied to this dialog, so the OnLifecycleCallBack the binder sets on it
 * is told when the banner shows and when it is gone.
 * Use: {@code CustomPopTip(binder).show()}; dismiss() and the other PopTip settings are inherited.
 */
public class CustomPopTip extends PopTip {

    @SuppressWarnings({"unchecked", "rawtypes"})
    public CustomPopTip(OnBindView<CustomPopTip> onBindView) {
        super((OnBindView) onBindView);
        View customView = onBindView.getCustomView();
        if (customView instanceof DialogXBaseRelativeLayout) {
            ((DialogXBaseRelativeLayout) customView).setParentDialog(this);
        }
        backgroundColor = Color.TRANSPARENT;
    }

    @Override
    public CustomPopTip show() {
        super.show();
        return this;
    }
}
