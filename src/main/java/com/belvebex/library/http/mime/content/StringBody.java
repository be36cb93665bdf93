package com.belvebex.library.http.mime.content;

import java.io.IOException;
import java.io.OutputStream;

/**
 * 文本参数
 */
public class StringBody extends ContentBody {

	private final String text;

	public StringBody(String text) {
		this.text = text;
	}

	@Override
	public Object getContent() {
		return text;
	}

	@Override
	public String getFilename() {
		return null;
	}

	@Override
	public String getMimeType(String charset) {
		return "text/plain; charset=" + charset;
	}

	@Override
	public long getContentLength(String charset) throws IOException {
		return text.getBytes(charset).length;
	}

	@Override
	public void writeTo(OutputStream out, String charset) throws IOException {
		out.write(text.getBytes(charset));
	}

	@Override
	public String toString() {
		return text;
	}
}
