package com.selvibex.bansheng.util;

/** An EventBus event asking a screen to refresh part of itself: a code and a note of what. */
public class RefreshEvent {
    private final int code;
    private final String msg;

    public RefreshEvent(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
