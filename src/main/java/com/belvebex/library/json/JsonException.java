package com.belvebex.library.json;

import java.io.IOException;

/**
 * Json读写异常：格式错误、类型不符或底层读写失败
 */
public class JsonException extends IOException {

	private static final long serialVersionUID = 1L;

	public JsonException(String message) {
		super(message);
	}

	public JsonException(String message, Throwable cause) {
		super(message, cause);
	}
}
