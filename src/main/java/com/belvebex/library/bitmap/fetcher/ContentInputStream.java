/*
 * Input stream that forwards every read, skip, mark, reset, available and close call to a wrapped
 * source, and also carries a content length supplied by whoever opened it.
 */
package com.belvebex.library.bitmap.fetcher;

import java.io.IOException;
import java.io.InputStream;

/**
 * <p/>
 * 类描述: 带有内容长度的标记
 * <p/>
 */
public class ContentInputStream extends InputStream {

	/**
	 * Returned by length() exactly as given; HttpFetcher passes getContentLength, which is -1 when
	 * the server sends no length.
	 */
	private final long contentLength;
	private final InputStream source;

	public ContentInputStream(InputStream source, long contentLength) {
		this.source = source;
		this.contentLength = contentLength;
	}

	@Override
	public int available() throws IOException {
		return this.source.available();
	}

	@Override
	public void close() throws IOException {
		// Closing this stream also closes the wrapped source.
		this.source.close();
	}

	public long length() {
		return this.contentLength;
	}

	@Override
	public void mark(int readlimit) {
		this.source.mark(readlimit);
	}

	@Override
	public boolean markSupported() {
		return this.source.markSupported();
	}

	@Override
	public int read() throws IOException {
		return this.source.read();
	}

	@Override
	public int read(byte[] buffer) throws IOException {
		return this.source.read(buffer);
	}

	@Override
	public int read(byte[] buffer, int offset, int length) throws IOException {
		return this.source.read(buffer, offset, length);
	}

	@Override
	public void reset() throws IOException {
		this.source.reset();
	}

	@Override
	public long skip(long byteCount) throws IOException {
		return this.source.skip(byteCount);
	}
}
