/*
 * Builds and runs HTTP requests on an Apache DefaultHttpClient. The constructor sets up one client
 * with pooled, thread-safe connections and two interceptors. createRequest turns HttpParams and
 * HttpHeader into a GET or POST wrapped in an ApacheRequestHandle. execute later takes that
 * request back out of the handle and sends it on the shared client. Response bodies whose
 * Content-Encoding names gzip are swapped for GzipHttpEntity by the response interceptor, so
 * callers read decompressed content.
 */
package com.belvebex.library.http.transport;

import com.belvebex.library.http.HttpDebugLog;
import com.belvebex.library.http.HttpHeader;
import com.belvebex.library.http.params.HttpParams;
import com.belvebex.library.http.task.TransferProgressCallback;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HttpContext;

public final class ApacheHttpStack implements HttpStack {
    
    /**
     * Created once in the constructor and used by every execute call; the thread-safe connection
     * manager lets several threads send through it at once.
     */
    private DefaultHttpClient client;

    /**
     * Runs on every outgoing request and adds Accept-Encoding: gzip only when the request has
     * none, so a value supplied through HttpHeader in createRequest is kept.
     */
    private final class AcceptEncodingInterceptor implements HttpRequestInterceptor {
        @Override
        public final void process(HttpRequest request, HttpContext context) throws HttpException, IOException {
            if (!request.containsHeader("Accept-Encoding")) {
                request.addHeader("Accept-Encoding", "gzip");
            }
        }
    }
    
    private final class GzipResponseInterceptor implements HttpResponseInterceptor {
        @Override
        public final void process(HttpResponse response, HttpContext context) {
            HttpEntity entity = response.getEntity();
            if (entity != null) {
                Header encoding = entity.getContentEncoding();
                if (encoding != null) {
                    HeaderElement[] codecs = encoding.getElements();

                    // Each element of Content-Encoding is compared case-insensitively, so "gzip"
                    // or a list containing it matches. The first match wraps the entity once and
                    // returns; a response with no entity or no encoding passes through untouched.
                    for (HeaderElement codec : codecs) {
                        if (codec.getName().equalsIgnoreCase("gzip")) {
                            response.setEntity(new GzipHttpEntity(response.getEntity()));
                            return;
                        }
                    }
                }
            }
        }
    }
    
    public ApacheHttpStack() {
        BasicHttpParams httpParams = new BasicHttpParams();
        // Stale connection checks are off, connect and read timeouts are 60000 ms each, and the
        // socket buffer is 8192 bytes; these are the client-wide defaults.
        HttpConnectionParams.setStaleCheckingEnabled(httpParams, false);
        HttpConnectionParams.setConnectionTimeout(httpParams, 60000);
        HttpConnectionParams.setSoTimeout(httpParams, 60000);
        HttpConnectionParams.setSocketBufferSize(httpParams, 8192);
        // Don't handle redirects -- return them to the caller.
        HttpClientParams.setRedirecting(httpParams, false);
        HttpProtocolParams.setUserAgent(httpParams, "Android-ExampleHttp");

        SchemeRegistry schemeRegistry = new SchemeRegistry();
        // Only http on port 80 and https on port 443 are registered with the connection manager.
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        
        ThreadSafeClientConnManager connMgr = new ThreadSafeClientConnManager(httpParams, schemeRegistry);
        client = new StackHttpClient(this, connMgr, httpParams);
        client.addRequestInterceptor(new AcceptEncodingInterceptor());
        client.addResponseInterceptor(new GzipResponseInterceptor());
    }
    
    @Override
    public final RequestHandle createRequest(HttpHeader header, HttpParams params,
            TransferProgressCallback callback) throws IOException {
        // Create the appropriate HttpRequest object based on what method is being invoked.
        HttpUriRequest request = null;
        
        // GET and DOWNLOAD both build a bare HttpGet. POST and UPLOAD build an HttpPost whose body
        // is the form entity or, for UPLOAD only, the multipart entity that receives the progress
        // callback. Any other method value throws IllegalStateException before any header is
        // added.
        switch (params.getHttpMethod()) {
            case GET: {
                request = new HttpGet(params.getConnectUrl());
                break;
            }
            case POST: {
                request = new HttpPost(params.getConnectUrl());
                HttpEntity entity = params.getEncodedFormEntity();                
                ((HttpPost) request).setEntity(new GzipHttpEntity(entity));
                break;
            }
            case UPLOAD: {
                request = new HttpPost(params.getConnectUrl());
                HttpEntity entity = params.getMultipartEntity(callback);
                ((HttpPost) request).setEntity(new GzipHttpEntity(entity));
                break;               
            }
            case DOWNLOAD: {
                request = new HttpGet(params.getConnectUrl());
                break;               
            }
            default: {
                throw new IllegalStateException("Unknown request method.");
            }
        }
        
        // These headers are on the request before execute runs the interceptors, so a
        // caller-supplied Accept-Encoding stops the default from being added.
        for (String key : header.nameSet()) {
            String val = header.getHeader(key);
            
            // Add header to the request.
            request.addHeader(key, val);
            HttpDebugLog.debug("com.belvebex.library.http.client.HttpClientStack", "Header # " + key + " = " + val);
        }

        return new ApacheRequestHandle(request);
    }
    
    @Override
    public final HttpResponse execute(RequestHandle handle) throws IOException {
        HttpUriRequest request = handle.getRequest();
        // These values go on the request's own params, which take precedence over the client-wide
        // ones. This request therefore waits at most 5000 ms to connect instead of the
        // constructor's 60000, while reads still time out after 60000 ms.
        HttpConnectionParams.setConnectionTimeout(request.getParams(), 5000);
        HttpConnectionParams.setSoTimeout(request.getParams(), 60000);

        // Redirects are disabled in the constructor, so a 3xx response is handed back to the
        // caller as is.
        return client.execute(request);
    }
}
