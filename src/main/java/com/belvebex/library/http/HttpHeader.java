/*
 * Mutable map of HTTP header names to values, holding one value per name.
 */
package com.belvebex.library.http;

import java.util.Collection;
import java.util.HashMap;
import java.util.Set;

public class HttpHeader {

    private HashMap<String, String> mHeaders = new HashMap<String, String>();

    public HttpHeader() {

    }

    public void addHeader(String name, String value) {
        // A second value for the same name replaces the first.
        mHeaders.put(name, value);
    }

    /**
     * Same-named entries from the other header overwrite this one's; null is ignored.
     */
    public void addHeader(HttpHeader header) {
        if (header != null) {
            this.mHeaders.putAll(header.mHeaders);
        }
    }

    public void removeHeader(String name) {
        this.mHeaders.remove(name);
    }

    public void clear() {
        this.mHeaders.clear();
    }

    public String getHeader(String name) {
        return this.mHeaders.get(name);
    }

    /**
     * Both views are backed by the map, so removals through them change the headers, and their
     * order is unspecified.
     */
    public Collection<String> valueSet() {
        return this.mHeaders.values();
    }

    public Set<String> nameSet() {
        return this.mHeaders.keySet();
    }
}
