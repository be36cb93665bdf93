/*
 * Holds one Apache HttpUriRequest so the stack can execute it later and a caller can abort it.
 */
package com.belvebex.library.http.transport;

import org.apache.http.client.methods.HttpUriRequest;

final class ApacheRequestHandle extends RequestHandle {
    private HttpUriRequest request;
    
    public ApacheRequestHandle(HttpUriRequest req) {
        request = req;
    }
    
    @Override
    public final HttpUriRequest getRequest() {
        return request;
    }
    
    @Override
    public final void abort() {
        if (request != null) {
	        // Any exception from abort is swallowed, so cancelling never throws.
	        try {
	            request.abort();
	        } catch (Exception e) {}
        }
    }
}
