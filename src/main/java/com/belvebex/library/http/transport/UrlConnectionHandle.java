/*
 * Wraps one HttpURLConnection, which UrlConnectionStack reads back through getConnection, and
 * stops it on abort.
 */
package com.belvebex.library.http.transport;

import java.net.HttpURLConnection;

public final class UrlConnectionHandle extends RequestHandle {
    private HttpURLConnection connection;
    
    public UrlConnectionHandle(HttpURLConnection conn) {
        connection = conn;
    }
    
    @Override
    public final void abort() {
        if (connection != null) {
	        // Closes the response stream, then disconnects; any exception is swallowed, so abort
	        // never throws.
	        try {
	            connection.getInputStream().close();
	            connection.disconnect();
	        } catch (Exception e) {}
        }
    }
    
    @Override
    public final HttpURLConnection getConnection() {
        return connection;
    }
}
