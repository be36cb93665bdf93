/*
 * Stand-in for the NetEase IM SDK's internal com.netease.nimlib.net.protocol.NotifyData (not the real
 * thing): the properties of a notification pushed by the server, and status (0: received while the
 * link was connected, 1: otherwise).
 */
package com.netease.nimlib.net.protocol;

import com.netease.nimlib.net.protocol.packet.ProtocolPacket;

import java.util.LinkedHashMap;
import java.util.Map;

public class NotifyData {
    public int status;
    private final Map<String, String> data = new LinkedHashMap<String, String>();

    public void parse(ProtocolPacket packet) {
        data.clear();
        data.putAll(packet.getBody());
    }

    public Map<String, String> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "NotifyData{status=" + status + ", " + data + "}";
    }
}
