/*
 * Stand-in for the NetEase IM SDK's internal com.netease.nimlib.net.link.server.ServerAddressManager
 * (not the real thing): the link server addresses to try, in turn. next() gives each address once per
 * round, then null (the round is over) and starts the next round; reset() starts a new round from the
 * first address.
 */
package com.netease.nimlib.net.link.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ServerAddressManager {
    private static final ServerAddressManager INSTANCE = new ServerAddressManager();

    private final List<String> addresses = new ArrayList<String>();
    private int next;

    private ServerAddressManager() {
        reset();
    }

    public static ServerAddressManager getInstance() {
        return INSTANCE;
    }

    public synchronized void reset() {
        addresses.clear();
        Collections.addAll(addresses, LinkServer.DEFAULT_ADDRESS);
        next = 0;
    }

    public synchronized String next() {
        if (next >= addresses.size()) {
            next = 0;
            return null;
        }
        return addresses.get(next++);
    }
}
