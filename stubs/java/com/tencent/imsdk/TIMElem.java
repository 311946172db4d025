/* Stand-in for the Tencent IM SDK's v1 API: one element of a message. */
package com.tencent.imsdk;

public abstract class TIMElem {
}
