/*
 * Stand-in for the NetEase IM SDK's obfuscated transport class a.a.c.y (not the real thing): the
 * pending result of a link connect attempt. c_() tells whether it succeeded, c() is the channel
 * (a.a.c.d) the attempt was made with, also when it failed. Listeners are told on the main thread.
 */
package a.a.c;

import android.os.Handler;
import android.os.Looper;

import a.a.e.a.l;

import java.util.ArrayList;
import java.util.List;

public class y implements l {
    private final d channel;
    private final List<z> listeners = new ArrayList<z>();
    private boolean done;
    private boolean success;

    public y(d channel) {
        this.channel = channel;
    }

    public synchronized boolean c_() {
        return success;
    }

    public d c() {
        return channel;
    }

    /** A listener added after the end is told at once (posted). */
    public void addListener(z listener) {
        synchronized (this) {
            if (!done) {
                listeners.add(listener);
                return;
            }
        }
        tell(listener);
    }

    /** Ends the attempt; later calls are ignored. */
    public void complete(boolean success) {
        List<z> told;
        synchronized (this) {
            if (done) {
                return;
            }
            done = true;
            this.success = success;
            told = new ArrayList<z>(listeners);
            listeners.clear();
        }
        for (z listener : told) {
            tell(listener);
        }
    }

    private void tell(final z listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.a(y.this);
            }
        });
    }
}
