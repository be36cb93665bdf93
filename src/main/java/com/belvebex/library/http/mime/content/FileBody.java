/*
 * Wraps a file as a multipart part. The file's name is the part's filename, and its content type
 * is guessed from the name's extension, falling back to application/octet-stream. Its bytes are
 * copied in 8 KB chunks.
 */
package com.belvebex.library.http.mime.content;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;

/**
 * 文件参数，multipart上传时以文件名和按扩展名推断的类型发送
 */
public class FileBody extends ContentBody {

	private final File file;

	public FileBody(File file) {
		this.file = file;
	}

	@Override
	public Object getContent() {
		return file;
	}

	@Override
	public String getFilename() {
		return file.getName();
	}

	@Override
	public String getMimeType(String charset) {
		String type = URLConnection.guessContentTypeFromName(file.getName());
		return type != null ? type : "application/octet-stream";
	}

	@Override
	public long getContentLength(String charset) {
		return file.length();
	}

	@Override
	public void writeTo(OutputStream out, String charset) throws IOException {
		InputStream in = new FileInputStream(file);
		try {
			byte[] buffer = new byte[8192];
			int length;
			while ((length = in.read(buffer)) != -1) {
				out.write(buffer, 0, length);
			}
		} finally {
			// The stream is closed even when a write fails, so the file handle is not left open.
			in.close();
		}
	}

	@Override
	public String toString() {
		return file.getAbsolutePath();
	}
}
