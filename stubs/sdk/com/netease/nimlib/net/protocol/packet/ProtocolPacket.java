/*
 * Stand-in for the NetEase IM SDK's internal com.netease.nimlib.net.protocol.packet.ProtocolPacket (not
 * the real thing): one packet of the stand-in link protocol, a header and text properties, read from
 * the bytes PacketBuilder.build makes.
 */
package com.netease.nimlib.net.protocol.packet;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class ProtocolPacket {

    public static final class Header {
        /** service id */
        public final byte sid;
        /** command id */
        public final byte cid;
        /** serial number of the request an answer belongs to */
        public final long packetId;
        /** result code of an answer */
        public final short code;

        public Header(byte sid, byte cid, long packetId, short code) {
            this.sid = sid;
            this.cid = cid;
            this.packetId = packetId;
            this.code = code;
        }
    }

    private final Header header;
    private final Map<String, String> body;

    public ProtocolPacket(Header header, Map<String, String> body) {
        this.header = header;
        this.body = Collections.unmodifiableMap(new LinkedHashMap<String, String>(body));
    }

    /** IllegalArgumentException for bytes that are not a packet. */
    public ProtocolPacket(byte[] data) {
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
            header = new Header(in.readByte(), in.readByte(), in.readLong(), in.readShort());
            int count = in.readInt();
            Map<String, String> map = new LinkedHashMap<String, String>();
            for (int i = 0; i < count; i++) {
                String key = in.readUTF();
                map.put(key, in.readUTF());
            }
            body = Collections.unmodifiableMap(map);
        } catch (IOException e) {
            throw new IllegalArgumentException("broken packet", e);
        }
    }

    public long getPacketId() {
        return header.packetId;
    }

    public Header getHeader() {
        return header;
    }

    public Map<String, String> getBody() {
        return body;
    }

    public byte[] toBytes() {
        PacketBuilder builder = new PacketBuilder();
        builder.writeHeader(header);
        builder.writeData(body);
        return builder.build();
    }
}
