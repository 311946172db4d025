package com.welvifen.interfaces.io;

import java.nio.ByteOrder;

/**
 * DESCRIPTION：消息数据协议，定义分包协议（粘包处理）
 */
public interface IMessageProtocol {

    /**
     * 读取消息的头部长度
     * @return
     */

    int getHeaderLength();

    /**
     * 读取消息的包体长度
     * @param header
     * @return
     */
    int getBodyLength(byte[] header, ByteOrder byteOrder);

    /**
     * 自定义支持
     * 对发送数据进行加密,添加包头包尾以及包的基本信息
     * @param body
     * @return
     */
    byte[] pack(byte[] body);
}
