/* Stand-in for the Tencent COS Android SDK: a failure answered by the COS service. */
package com.tencent.cos.xml.exception;

public class CosXmlServiceException extends Exception {
}
