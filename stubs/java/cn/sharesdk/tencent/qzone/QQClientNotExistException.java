/* Stand-in for ShareSDK: raised when the QQ app is not installed. */
package cn.sharesdk.tencent.qzone;

public class QQClientNotExistException extends Exception {
    public QQClientNotExistException() {
        super("the QQ client is not installed");
    }
}
