/* Stand-in for ShareSDK: raised when the WeChat app is not installed. */
package cn.sharesdk.wechat.utils;

public class WechatClientNotExistException extends Exception {
    public WechatClientNotExistException() {
        super("the WeChat client is not installed");
    }
}
