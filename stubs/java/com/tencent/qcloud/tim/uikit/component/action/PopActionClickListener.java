/* Stand-in for TUIKit: called when a pop-up menu action is chosen. */
package com.tencent.qcloud.tim.uikit.component.action;

public interface PopActionClickListener {
    void onActionClick(int position, Object data);
}
