package com.belvebex.library.http.transport;

import com.belvebex.library.http.HttpHeader;
import com.belvebex.library.http.params.HttpParams;
import com.belvebex.library.http.task.TransferProgressCallback;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.entity.HttpEntityWrapper;

public interface HttpStack {
    /**
     * Creates a new request using the supplied headers and parameters.
     *
     * @param header     headers to add to the request
     * @param parms      HTTP method parameters to use
     * @param callback   {@link TransferProgressCallback} implementation
     * @return           {@link RequestHandle} describing the HTTP request
     * 
     * @throws IOException            thrown for any IO exception (network, memory, etc)
     */
    RequestHandle createRequest(HttpHeader header, HttpParams parms,
            TransferProgressCallback callback) throws IOException;

    /**
     * Executes the HTTP request provided by a pre-configured {@link RequestHandle} instance.
     *
     * @param handle  the request data
     * @return        HttpResponse instance
     * 
     * @throws IOException  thrown for any IO exception (network, memory, etc)
     */
    HttpResponse execute(RequestHandle handle) throws IOException;
    
    /**
     * Wraps any entity so its content is read through GZIPInputStream; reading fails with
     * IOException if the bytes are not gzip data.
     */
    final class GzipHttpEntity extends HttpEntityWrapper {
        public GzipHttpEntity(HttpEntity hpe) {
            super(hpe);
        }
        
        @Override
        public final InputStream getContent() throws IOException {
            return new GZIPInputStream(wrappedEntity.getContent());
        }
        
        @Override
        public final long getContentLength() {
            // Reports the wrapped length, i.e. the raw byte count, not the length after
            // decompression.
            return wrappedEntity.getContentLength();
        }
    }
}
