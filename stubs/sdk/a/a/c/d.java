/*
 * Stand-in for the NetEase IM SDK's obfuscated transport class a.a.c.d (not the real thing): one end
 * of a link connection. In the stand-in the two ends are an in-process pipe (no socket): what one end
 * writes is read by the other end's receiver on the main thread. c() is the remote address (null
 * while not connected), e() closes both ends and tells the other end.
 */
package a.a.c;

import android.os.Handler;
import android.os.Looper;

public class d {
    public interface Receiver {
        void onRead(byte[] data);

        void onClosed();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String remoteAddress;
    private d peer;
    private Receiver receiver;
    private boolean open;

    public d(String remoteAddress) {
        this.remoteAddress = remoteAddress;
    }

    /** Connects two ends to each other. */
    public static void pair(d one, d other) {
        synchronized (d.class) {
            one.peer = other;
            other.peer = one;
            one.open = true;
            other.open = true;
        }
    }

    public String c() {
        synchronized (d.class) {
            return open ? remoteAddress : null;
        }
    }

    public void e() {
        final d other;
        synchronized (d.class) {
            if (!open) {
                return;
            }
            open = false;
            other = peer;
            other.open = false;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                Receiver r = other.receiver;
                if (r != null) {
                    r.onClosed();
                }
            }
        });
    }

    public boolean isOpen() {
        synchronized (d.class) {
            return open;
        }
    }

    public void setReceiver(Receiver receiver) {
        this.receiver = receiver;
    }

    /** False when this end is closed; the data is then dropped. */
    public boolean write(byte[] data) {
        final d other;
        synchronized (d.class) {
            if (!open) {
                return false;
            }
            other = peer;
        }
        final byte[] copy = data.clone();
        handler.post(new Runnable() {
            @Override
            public void run() {
                Receiver r = other.receiver;
                if (other.isOpen() && r != null) {
                    r.onRead(copy);
                }
            }
        });
        return true;
    }
}
