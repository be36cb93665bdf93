/*
 * Handles incoming notify packets of type 0x04: handle records the packet id, parses the packet
 * into a NotifyData, sets its status from the connection state and logs it. It then returns a new
 * packet built from the parsed data followed by the original header.
 */
package com.netease.nimlib.net.handler.notify;

import com.netease.nimlib.biz.response.Packet;
import com.netease.nimlib.biz.response.PacketInfo;
import com.netease.nimlib.log.AVChatLogger;
import com.netease.nimlib.net.protocol.NotifyData;
import com.netease.nimlib.net.protocol.packet.PacketBuilder;
import com.netease.nimlib.net.protocol.packet.ProtocolPacket;

/**
 * 通知包
 */
@PacketInfo(type = 0x04, names = {"1", "2", "10", "11"})
public class PacketInNotify extends Packet {
    public NotifyData notifyPacket;
    public long packetId;

    @Override
    public final ProtocolPacket handle(ProtocolPacket in) {
        packetId = in.getPacketId();
        notifyPacket = new NotifyData();
        notifyPacket.parse(in);
        // Status is 0 only while ConnectState.state is 2; any other value gives 1.
        notifyPacket.status = ConnectState.state == 2 ? 0 : 1;
        AVChatLogger.log("core", "packet in notify: " + notifyPacket);

        // 重新打包：通知数据加上原包剩余内容
        PacketBuilder builder = new PacketBuilder();
        builder.writeData(notifyPacket);
        builder.writeHeader(in.getHeader());

        return new ProtocolPacket(builder.build());
    }
}
