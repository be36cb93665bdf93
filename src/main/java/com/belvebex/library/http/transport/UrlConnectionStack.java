/*
 * Runs requests on java.net.HttpURLConnection and returns the results as Apache HttpResponse
 * objects. createRequest opens the connection, sets timeouts and headers, picks the method and,
 * for POST and UPLOAD, writes the body right away. execute then reads the status code, body and
 * headers off the same connection, held in a UrlConnectionHandle. Bodies whose Content-Encoding
 * names gzip come back wrapped in GzipHttpEntity.
 */
package com.belvebex.library.http.transport;

import com.belvebex.library.http.HttpDebugLog;
import com.belvebex.library.http.HttpHeader;
import com.belvebex.library.http.params.HttpParams;
import com.belvebex.library.http.task.TransferProgressCallback;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

public final class UrlConnectionStack implements HttpStack {
    
    /**
     * HttpURLConnection throws IOException from getInputStream for error statuses such as 404, so
     * the error stream is used instead, and it may be null. The content length is -1 when the
     * server sent none.
     */
    private static HttpEntity readEntity(HttpURLConnection conn) {
        BasicHttpEntity entity = new BasicHttpEntity();
        InputStream inp = null;
        
        try {
           inp = conn.getInputStream();
        } catch (IOException ioe) {
            // Fall back to the error stream when the input stream is unavailable.
            inp = conn.getErrorStream();
        }
        entity.setContent(inp);
        entity.setContentLength(conn.getContentLength());
        entity.setContentEncoding(conn.getContentEncoding());
        entity.setContentType(conn.getContentType());
        
        // With no encoding there is no header and the plain entity is returned. Otherwise each
        // element is checked, so Content-Encoding: gzip yields a GzipHttpEntity over the raw
        // entity.
        Header encoding = entity.getContentEncoding();
        if (encoding != null) {
            HeaderElement[] codecs = encoding.getElements();
            for (HeaderElement codec : codecs) {
                if (codec.getName().equalsIgnoreCase("gzip")) {
                    return new GzipHttpEntity(entity);
                }
            }
        }
        return entity;
    }
    
    /**
     * A null entity writes nothing and leaves the request without a body. The entity's
     * Content-Type is added as a request property before getOutputStream, because properties
     * cannot be added once the connection is open. The stream is closed after the write.
     */
    private static void writeEntity(HttpURLConnection conn, HttpEntity ent) throws IOException {
        if (ent != null) {
            ent = new GzipHttpEntity(ent);
            
            conn.setDoOutput(true);
            conn.addRequestProperty(ent.getContentType().getName(),
                    ent.getContentType().getValue());
        
            OutputStream out = conn.getOutputStream();
            ent.writeTo(out);
            out.close();
        }
    }
    
    public UrlConnectionStack() { }
    
    @Override
    public final RequestHandle createRequest(HttpHeader header, HttpParams params,
            TransferProgressCallback callback) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(params.getConnectUrl()).openConnection();

        conn.setConnectTimeout(60000);
        conn.setReadTimeout(60000);
        conn.setUseCaches(false);
        conn.setDoInput(true);
        
        // Accept-Encoding: gzip is put into the passed-in HttpHeader object itself, so it goes out
        // with the loop below.
        header.addHeader("Accept-Encoding", "gzip");
        
        // Headers and the method are set before any body is written, because writeEntity opens the
        // output stream and that connects the request.
        for (String key : header.nameSet()) {
            String val = header.getHeader(key);
            
            // Add header to the request.
            conn.addRequestProperty(key, val);
            HttpDebugLog.debug("com.belvebex.library.http.client.HttpUrlStack", "Header # " + key + " = " + val);
        }

        // Set the request method and body based on what method is being invoked.
        switch (params.getHttpMethod()) {
            case GET: {
                conn.setRequestMethod("GET");
                break;
            }
            case POST: {
                conn.setRequestMethod("POST");
                writeEntity(conn, params.getEncodedFormEntity());
                break;
            }
            case UPLOAD: {
                conn.setRequestMethod("POST");
                writeEntity(conn, params.getMultipartEntity(callback));
                break;               
            }
            case DOWNLOAD: {
                conn.setRequestMethod("GET");
                break;               
            }
            // An unrecognised method leaves HttpURLConnection's default of GET and sends no body.
            default:
                break;
        }
        
        return new UrlConnectionHandle(conn);
    }
    
    @Override
    public final HttpResponse execute(RequestHandle handle) throws IOException {
        HttpURLConnection conn = handle.getConnection();
        int response = -1;
        
        try {
            // getResponseCode sends the request if that hasn't happened yet and returns -1 for a
            // reply that isn't valid HTTP. Any exception is swallowed here, so both failures end
            // in the IOException below.
            response = conn.getResponseCode();
        } catch (Exception e) {}
        
        if (response == -1) {
            throw new IOException("Could not retrieve response code from HttpUrlConnection.");
        }
        
        // The protocol version is always reported as HTTP/1.1, whatever the server actually
        // replied with.
        BasicStatusLine status = new BasicStatusLine(new ProtocolVersion("HTTP", 1, 1),
                response, conn.getResponseMessage());
        BasicHttpResponse result = new BasicHttpResponse(status);
        result.setEntity(readEntity(conn));
        
        Map<String, List<String>> headers;
        if ((headers = conn.getHeaderFields()) != null) {
            for (Map.Entry<String, List<String>> h : headers.entrySet()) {
                // The status line comes back under a null key and is skipped; for the rest every
                // value of each header is copied.
                if (h != null && h.getKey() != null) {
                    for (String value : h.getValue()) {
                        Header header = new BasicHeader(h.getKey(), value);
                        result.addHeader(header);
                    }
                }
            }
        }
        
        return result;
    }
}
