/*
 * Wraps the default EventBus. register skips subscribers that are already registered, and post
 * sends an EventMessage, which pairs an int code with an optional payload for subscribers to
 * switch on.
 */
package com.selvibex.bansheng.util;

import org.greenrobot.eventbus.EventBus;

/** The app's events: a code and its data, sent over EventBus. */
public class EventBusUtils {

    public static void register(Object subscriber) {
        // The check keeps a repeated register call from making EventBus throw for an already
        // registered subscriber.
        if (!EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void post(EventMessage<?> event) {
        EventBus.getDefault().post(event);
    }

    public static class EventMessage<T> {
        private final int code;
        private final T data;

        public EventMessage(int code) {
            // Code-only events carry null data, so subscribers must not assume a payload.
            this(code, null);
        }

        public EventMessage(int code, T data) {
            this.code = code;
            this.data = data;
        }

        public int getCode() {
            return code;
        }

        public T getData() {
            return data;
        }
    }
}
