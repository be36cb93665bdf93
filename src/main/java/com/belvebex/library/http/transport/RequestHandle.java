package com.belvebex.library.http.transport;

import android.os.Looper;

import java.net.HttpURLConnection;

import org.apache.http.client.methods.HttpUriRequest;

public abstract class RequestHandle {
    /**
     * Retrieve the underlying {@link HttpURLConnection} instance.
     * 
     * @return the underlying instance associated with this request
     */
    public HttpURLConnection getConnection() { return null; }
    
    /**
     * Retrieve the underlying {@link HttpUriRequest} instance.
     * 
     * @return the underlying object associated with this request
     */
    public HttpUriRequest getRequest() { return null; }
    
    /**
     * Abort the underlying instance supplied by extending classes.
     */
    public abstract void abort();
    
    /**
     * If possible, abort the underlying instance in the background. If the caller is
     * currently holding the main thread, then a new background thread is spawned to
     * execute the {@link #abort()} method. If the caller is not running on the UI thread,
     * the abort method will be invoked directly.
     */
    public final void cancel() {
        // On the main thread abort runs on a new thread, so any blocking inside abort never stalls
        // the UI.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Thread t = new AbortThread();
            t.start();
        } else abort();
    }
    
    /**
     * Inner class holding its enclosing handle, so the spawned thread aborts exactly the handle
     * that was cancelled.
     */
    final class AbortThread extends Thread {
        private RequestHandle owner;
        
        AbortThread() {
            owner = RequestHandle.this;
        }
        
        @Override
        public final void run() {
            owner.abort();
        }
    }
}
