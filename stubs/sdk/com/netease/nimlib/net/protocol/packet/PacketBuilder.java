/*
 * Stand-in for the NetEase IM SDK's internal com.netease.nimlib.net.protocol.packet.PacketBuilder (not
 * the real thing): makes the bytes of a stand-in link packet. The header always goes first, whatever
 * the order of the write calls.
 */
package com.netease.nimlib.net.protocol.packet;

import com.netease.nimlib.net.protocol.NotifyData;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class PacketBuilder {
    private ProtocolPacket.Header header;
    private final Map<String, String> data = new LinkedHashMap<String, String>();

    public void writeHeader(ProtocolPacket.Header header) {
        this.header = header;
    }

    public void writeData(Map<String, String> values) {
        data.putAll(values);
    }

    /** The notification's properties and its "status". */
    public void writeData(NotifyData notify) {
        data.putAll(notify.getData());
        data.put("status", String.valueOf(notify.status));
    }

    /** IllegalStateException without a header. */
    public byte[] build() {
        if (header == null) {
            throw new IllegalStateException("packet without header");
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeByte(header.sid);
            out.writeByte(header.cid);
            out.writeLong(header.packetId);
            out.writeShort(header.code);
            out.writeInt(data.size());
            for (Map.Entry<String, String> entry : data.entrySet()) {
                out.writeUTF(entry.getKey());
                out.writeUTF(entry.getValue());
            }
            out.flush();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
