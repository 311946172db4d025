/*
 * Abstract base whose subclasses each supply a single string key through getCallbackKey.
 */
package com.welvifen.config;

/**
 * DESCRIPTION：生成对应请求的回调key
 */
public abstract class CallbakcKeyFactory {

    public abstract String getCallbackKey();

}
