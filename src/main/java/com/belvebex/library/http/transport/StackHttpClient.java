package com.belvebex.library.http.transport;

import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;

/**
 * ApacheHttpStack使用的HttpClient(仅Froyo及以下)，连接管理与参数由调用方提供
 */
final class StackHttpClient extends DefaultHttpClient {

    /**
     * The owning stack is passed by ApacheHttpStack; the client needs nothing from it beyond the
     * connection manager and parameters built there.
     */
    StackHttpClient(ApacheHttpStack stack, ClientConnectionManager connectionManager, HttpParams params) {
        super(connectionManager, params);
    }
}
