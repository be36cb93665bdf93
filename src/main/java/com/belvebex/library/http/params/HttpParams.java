package com.belvebex.library.http.params;

import com.belvebex.library.http.HttpDebugLog;
import com.belvebex.library.http.mime.MultipartEntity;
import com.belvebex.library.http.mime.content.ContentBody;
import com.belvebex.library.http.mime.content.FileBody;
import com.belvebex.library.http.mime.content.StringBody;
import com.belvebex.library.http.task.TransferProgressCallback;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ByteArrayEntity;

/**
 * Http请求参数：地址、请求方式、字符编码与键值参数。<br>
 * GET/DOWNLOAD参数拼接到地址；POST为表单(application/x-www-form-urlencoded)；UPLOAD为multipart/form-data，可含文件。
 */
public class HttpParams {

	public enum HttpMethod {
		GET, POST, UPLOAD, DOWNLOAD
	}

	/**
	 * 参数，按加入顺序发送；同名参数被替换
	 */
	protected Map<String, ContentBody> params = new LinkedHashMap<String, ContentBody>();

	private String httpUrl;

	/**
	 * httpGet/httpPost overwrite the method; only params run directly through HttpHandler.httpTask
	 * keep this default.
	 */
	private HttpMethod httpMethod = HttpMethod.POST;

	/**
	 * null表示未设置，由HttpHandler或Http窗口填为UTF-8
	 */
	private String encode;

	private File downloadFile;

	public HttpParams() {
	}

	public HttpParams(String httpUrl) {
		this.httpUrl = httpUrl;
	}

	public HttpParams(String httpUrl, HttpMethod httpMethod) {
		this.httpUrl = httpUrl;
		this.httpMethod = httpMethod;
	}

	/**
	 * null的键或值不加入
	 */
	public HttpParams put(String key, String value) {
		if (key != null && value != null) {
			params.put(key, new StringBody(value));
		}
		return this;
	}

	public HttpParams put(String key, int value) {
		return put(key, String.valueOf(value));
	}

	public HttpParams put(String key, long value) {
		return put(key, String.valueOf(value));
	}

	public HttpParams put(String key, float value) {
		return put(key, String.valueOf(value));
	}

	public HttpParams put(String key, double value) {
		return put(key, String.valueOf(value));
	}

	/**
	 * 文件参数，只在UPLOAD方式下发送
	 */
	public HttpParams put(String key, File file) {
		if (key != null && file != null) {
			params.put(key, new FileBody(file));
		}
		return this;
	}

	public String getHttpUrl() {
		return httpUrl;
	}

	public void setHttpUrl(String httpUrl) {
		this.httpUrl = httpUrl;
	}

	public HttpMethod getHttpMethod() {
		return httpMethod;
	}

	public void setHttpMethod(HttpMethod httpMethod) {
		this.httpMethod = httpMethod;
	}

	public String getEncode() {
		return encode;
	}

	public void setEncode(String encode) {
		this.encode = encode;
	}

	/**
	 * DOWNLOAD方式下响应内容写入的文件
	 */
	public File getDownloadFile() {
		return downloadFile;
	}

	public void setDownloadFile(File downloadFile) {
		this.downloadFile = downloadFile;
	}

	private String charset() {
		return encode != null ? encode : "UTF-8";
	}

	/**
	 * 文本参数按编码拼接为k1=v1&k2=v2
	 */
	private String encodedQuery() {
		StringBuilder builder = new StringBuilder();
		try {
			for (Map.Entry<String, ContentBody> entry : params.entrySet()) {
				Object content = entry.getValue().getContent();
				if (!(content instanceof String)) {
					continue;
				}
				if (builder.length() > 0) {
					builder.append('&');
				}
				builder.append(URLEncoder.encode(entry.getKey(), charset()));
				builder.append('=');
				builder.append(URLEncoder.encode((String) content, charset()));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException("Unsupported encoding " + charset(), e);
		}
		return builder.toString();
	}

	/**
	 * 实际连接地址：GET/DOWNLOAD时附带编码后的参数
	 */
	public String getConnectUrl() {
		if (httpMethod == HttpMethod.GET || httpMethod == HttpMethod.DOWNLOAD) {
			String query = encodedQuery();
			if (query.length() > 0) {
				String url = httpUrl + (httpUrl.indexOf('?') < 0 ? "?" : "&") + query;
				HttpDebugLog.log(HttpParams.class.getName(), "getConnectUrl # " + url);
				return url;
			}
		}
		return httpUrl;
	}

	/**
	 * POST表单请求体
	 */
	public HttpEntity getEncodedFormEntity() {
		String query = encodedQuery();
		HttpDebugLog.log(HttpParams.class.getName(), "httpParams # " + query);
		try {
			ByteArrayEntity entity = new ByteArrayEntity(query.getBytes(charset()));
			entity.setContentType("application/x-www-form-urlencoded; charset=" + charset());
			return entity;
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException("Unsupported encoding " + charset(), e);
		}
	}

	/**
	 * UPLOAD请求体，文本与文件参数各为一段
	 *
	 * @param callback 上传进度回调
	 */
	public HttpEntity getMultipartEntity(TransferProgressCallback callback) {
		return new MultipartEntity(params, charset(), callback);
	}
}
