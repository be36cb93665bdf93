package com.belvebex.library.basis.gadget;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5摘要工具
 */
public class MD5 {

	private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd',
			'e', 'f'};

	/**
	 * 计算字符串(UTF-8字节)的MD5值
	 *
	 * @param text 原文
	 * @return 32位小写十六进制摘要
	 */
	public static String encode(String text) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] bytes = digest.digest(text.getBytes("UTF-8"));
			// Each digest byte becomes two hex characters, so the 16-byte MD5 digest yields 32
			// characters.
			char[] chars = new char[bytes.length << 1];
			for (int i = 0; i < bytes.length; i++) {
				// The high nibble comes first; masking after the shift drops the sign bits a
				// negative byte carries into the int.
				chars[i << 1] = HEX_DIGITS[(bytes[i] >> 4) & 0x0F];
				chars[(i << 1) + 1] = HEX_DIGITS[bytes[i] & 0x0F];
			}
			return new String(chars);
		} catch (NoSuchAlgorithmException e) {
			// Every Java and Android runtime ships MD5 and UTF-8, so neither branch is expected.
			throw new RuntimeException(e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}
}
