/*
 * Produces a multipart/form-data body from an ordered map of parts. Each part is a boundary line
 * with Content-Disposition and Content-Type headers, then its body bytes and a CRLF, and a closing
 * boundary ends the body. getContentLength adds up the same header bytes and part lengths that
 * writeTo emits. writeTo wraps the output in a counting stream that reports every write to the
 * callback, then sends one final report flagged as done. getContent buffers a full write in
 * memory.
 */
package com.belvebex.library.http.mime;

import com.belvebex.library.http.mime.content.ContentBody;
import com.belvebex.library.http.task.TransferProgressCallback;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.Random;

import org.apache.http.entity.AbstractHttpEntity;

/**
 * multipart/form-data请求体，写出时向TransferProgressCallback报告上传进度
 */
public class MultipartEntity extends AbstractHttpEntity {

	private static final char[] BOUNDARY_CHARS = "-_1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"
			.toCharArray();

	private final Map<String, ContentBody> parts;
	private final String charset;
	private final String boundary;
	private final TransferProgressCallback callback;

	/**
	 * @param parts    参数名与参数值，按迭代顺序写出
	 * @param charset  参数名、文件名和文本值的编码
	 * @param callback 上传进度回调，可为null
	 */
	public MultipartEntity(Map<String, ContentBody> parts, String charset, TransferProgressCallback callback) {
		this.parts = parts;
		this.charset = charset;
		this.callback = callback;
		StringBuilder builder = new StringBuilder();
		Random random = new Random();
		// A random 30-character boundary drawn from a 64-symbol alphabet makes a clash with part
		// content unlikely.
		for (int i = 0; i < 30; i++) {
			builder.append(BOUNDARY_CHARS[random.nextInt(BOUNDARY_CHARS.length)]);
		}
		this.boundary = builder.toString();
		setContentType("multipart/form-data; boundary=" + boundary);
	}

	private byte[] partHeader(String name, ContentBody body) throws IOException {
		StringBuilder builder = new StringBuilder();
		builder.append("--").append(boundary).append("\r\n");
		builder.append("Content-Disposition: form-data; name=\"").append(name).append('"');
		if (body.getFilename() != null) {
			builder.append("; filename=\"").append(body.getFilename()).append('"');
		}
		builder.append("\r\n");
		builder.append("Content-Type: ").append(body.getMimeType(charset)).append("\r\n");
		if (body.getFilename() != null) {
			builder.append("Content-Transfer-Encoding: binary\r\n");
		}
		builder.append("\r\n");
		// Header text, including names and file names, is encoded in the same charset both when
		// measured and when written.
		return builder.toString().getBytes(charset);
	}

	private byte[] closing() throws IOException {
		return ("--" + boundary + "--\r\n").getBytes(charset);
	}

	@Override
	public boolean isRepeatable() {
		return true;
	}

	@Override
	public boolean isStreaming() {
		return false;
	}

	@Override
	public long getContentLength() {
		try {
			long length = 0;
			for (Map.Entry<String, ContentBody> part : parts.entrySet()) {
				length += partHeader(part.getKey(), part.getValue()).length;
				length += part.getValue().getContentLength(charset);
				// Counts the CRLF that writeTo adds after each part's body.
				length += 2;
			}
			return length + closing().length;
		} catch (IOException e) {
			// A length that cannot be read is reported as -1, which HttpClient treats as unknown.
			return -1;
		}
	}

	@Override
	public InputStream getContent() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		writeTo(out);
		return new ByteArrayInputStream(out.toByteArray());
	}

	@Override
	public void writeTo(OutputStream outstream) throws IOException {
		// The total is computed before writing and must match the bytes written for progress to
		// reach it. A 120-byte header, a 5000-byte file, 2 bytes of CRLF and the 36-byte ASCII
		// closing give 5158.
		ProgressOutputStream out = new ProgressOutputStream(outstream, getContentLength());
		for (Map.Entry<String, ContentBody> part : parts.entrySet()) {
			out.write(partHeader(part.getKey(), part.getValue()));
			part.getValue().writeTo(out, charset);
			out.write('\r');
			out.write('\n');
		}
		out.write(closing());
		out.flush();
		if (callback != null) {
			// After the last byte, the callback gets the final counts once more with the done flag
			// true.
			callback.onProgress(out.total, out.current, true);
		}
	}

	/**
	 * 统计已写出字节并报告进度
	 */
	private final class ProgressOutputStream extends OutputStream {
		private final OutputStream target;
		private final long total;
		private long current;

		ProgressOutputStream(OutputStream target, long total) {
			this.target = target;
			this.total = total;
		}

		@Override
		public void write(int b) throws IOException {
			target.write(b);
			progress(1);
		}

		@Override
		public void write(byte[] b, int off, int len) throws IOException {
			target.write(b, off, len);
			progress(len);
		}

		@Override
		public void flush() throws IOException {
			target.flush();
		}

		private void progress(int count) {
			current += count;
			if (callback != null) {
				callback.onProgress(total, current, false);
			}
		}
	}
}
