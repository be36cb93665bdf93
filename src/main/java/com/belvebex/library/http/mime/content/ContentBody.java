package com.belvebex.library.http.mime.content;

import java.io.IOException;
import java.io.OutputStream;

/**
 * 请求参数值：表单提交时为文本，multipart上传时为一个数据段
 */
public abstract class ContentBody {

	/**
	 * 参数值本身：文本为String，文件为File
	 */
	public abstract Object getContent();

	/**
	 * multipart数据段的文件名，文本参数为null
	 */
	public abstract String getFilename();

	/**
	 * multipart数据段的Content-Type
	 */
	public abstract String getMimeType(String charset);

	/**
	 * 数据段字节长度
	 */
	public abstract long getContentLength(String charset) throws IOException;

	/**
	 * 写出数据段内容
	 */
	public abstract void writeTo(OutputStream out, String charset) throws IOException;
}
