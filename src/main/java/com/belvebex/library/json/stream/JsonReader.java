/*
 * Pulls JSON tokens one at a time from a Reader through a 1024-char buffer, keeping a stack of
 * scopes (document, array, object, pending name) that tells next() what may come after the last
 * token. next() reads ahead and caches exactly one token in token, with its text in value. The
 * begin/end/next methods and skipValue consume that cached token by clearing the field, so
 * repeated peeking reads no more input. A container scope is pushed when its opening bracket is
 * seen and popped at its closing bracket, so callers must consume tokens in document order.
 */
package com.belvebex.library.json.stream;

import com.belvebex.library.json.JsonException;

import java.io.Closeable;
import java.io.IOException;
import java.io.Reader;

/**
 * Json流式读取器(RFC 4627)。<br>
 * {@link #next()}只查看下一个标记而不消费，可重复调用；beginXxx/endXxx/nextXxx/skipValue消费标记。<br>
 * 数字以原文返回({@link #nextString()})，由调用者决定数值类型。
 */
public final class JsonReader implements Closeable {

	public enum JsonToken {
		BEGIN_ARRAY, END_ARRAY, BEGIN_OBJECT, END_OBJECT, NAME, STRING, NUMBER, BOOLEAN, NULL, END_DOCUMENT
	}

	private final Reader in;

	/**
	 * read() and fill() share this buffer: pos is the next unread char and limit the count of
	 * valid chars; when pos reaches limit, fill() overwrites it from index 0.
	 */
	private final char[] buffer = new char[1024];
	private int pos = 0;
	private int limit = 0;

	private final ScopeStack stack = new ScopeStack();

	/**
	 * 已查看但未消费的标记，null表示需要读取
	 */
	private JsonToken token;

	/**
	 * 标记为NAME、STRING、NUMBER、BOOLEAN时的文本
	 */
	private String value;

	public JsonReader(Reader in) {
		if (in == null) {
			throw new NullPointerException("in == null");
		}
		this.in = in;
	}

	/**
	 * 查看下一个标记，不消费
	 */
	public JsonToken next() throws JsonException {
		// A cached token means the lookahead is already done; scanning again would consume more
		// input.
		if (token != null) {
			return token;
		}
		switch (stack.peek()) {
			// The top level takes exactly one value; after it the scope is NONEMPTY_DOCUMENT and
			// any later non-whitespace text is an error.
			case EMPTY_DOCUMENT:
				stack.replaceTop(ScopeStack.Scope.NONEMPTY_DOCUMENT);
				return nextValue();
			case EMPTY_ARRAY:
				return nextInArray(true);
			case NONEMPTY_ARRAY:
				return nextInArray(false);
			case EMPTY_OBJECT:
				return nextInObject(true);
			case DANGLING_NAME:
				return objectValue();
			case NONEMPTY_OBJECT:
				return nextInObject(false);
			case NONEMPTY_DOCUMENT:
				// Only here is end of input allowed instead of a syntax error, so "[1]  " gives
				// END_DOCUMENT while "[1] 2" throws.
				if (nextNonWhitespace(false) == -1) {
					return token = JsonToken.END_DOCUMENT;
				}
				throw syntaxError("Expected end of document");
			case CLOSED:
			default:
				throw new JsonException("JsonReader is closed");
		}
	}

	public void beginArray() throws JsonException {
		expect(JsonToken.BEGIN_ARRAY);
	}

	public void endArray() throws JsonException {
		expect(JsonToken.END_ARRAY);
	}

	public void beginObject() throws JsonException {
		expect(JsonToken.BEGIN_OBJECT);
	}

	public void endObject() throws JsonException {
		expect(JsonToken.END_OBJECT);
	}

	/**
	 * 当前数组或对象是否还有元素
	 */
	public boolean hasNext() throws JsonException {
		JsonToken peek = next();
		return peek != JsonToken.END_OBJECT && peek != JsonToken.END_ARRAY && peek != JsonToken.END_DOCUMENT;
	}

	public String nextName() throws JsonException {
		expect(JsonToken.NAME);
		return value;
	}

	/**
	 * 读取字符串；数字返回其原文
	 */
	public String nextString() throws JsonException {
		JsonToken peek = next();
		if (peek != JsonToken.STRING && peek != JsonToken.NUMBER) {
			throw new JsonException("Expected a string but was " + peek);
		}
		// Clearing token consumes STRING and NUMBER alike; a number comes back as its source text,
		// such as "-1.5e3".
		token = null;
		return value;
	}

	public Boolean nextBoolean() throws JsonException {
		expect(JsonToken.BOOLEAN);
		return Boolean.valueOf(value);
	}

	public void nextNull() throws JsonException {
		expect(JsonToken.NULL);
	}

	/**
	 * 跳过下一个值，数组和对象连同其全部内容一起跳过
	 */
	public void skipValue() throws JsonException {
		// Counts open containers, so the loop ends only when the value begun at depth 0 is fully
		// consumed; for [1,{"a":2}] depth goes 1,1,2,2,2,1,0, while a scalar leaves depth at 0
		// after one pass.
		int depth = 0;
		do {
			JsonToken peek = next();
			// An end bracket at depth 0 belongs to the enclosing container, so no value stands
			// there to skip.
			if (peek == JsonToken.END_DOCUMENT || (depth == 0 && (peek == JsonToken.END_ARRAY || peek == JsonToken.END_OBJECT))) {
				throw new JsonException("Expected a value but was " + peek);
			}
			token = null;
			if (peek == JsonToken.BEGIN_ARRAY || peek == JsonToken.BEGIN_OBJECT) {
				depth++;
			} else if (peek == JsonToken.END_ARRAY || peek == JsonToken.END_OBJECT) {
				depth--;
			}
		} while (depth != 0);
	}

	@Override
	public void close() throws IOException {
		token = null;
		stack.resetToClosed();
		in.close();
	}

	private void expect(JsonToken expected) throws JsonException {
		JsonToken peek = next();
		// On a mismatch the token stays cached, so the caller can still read it with the right
		// method.
		if (peek != expected) {
			throw new JsonException("Expected " + expected + " but was " + peek);
		}
		token = null;
	}

	private JsonToken nextInArray(boolean first) throws JsonException {
		if (first) {
			// The scope turns non-empty before the look, so every later call demands a comma.
			stack.replaceTop(ScopeStack.Scope.NONEMPTY_ARRAY);
			if (nextNonWhitespace(true) == ']') {
				stack.pop();
				return token = JsonToken.END_ARRAY;
			}
			// Puts back the element's first char, since nextValue reads it again to decide the
			// kind of value.
			pos--;
		} else {
			int c = nextNonWhitespace(true);
			if (c == ']') {
				stack.pop();
				return token = JsonToken.END_ARRAY;
			}
			// Elements must be comma-separated; "[1 2]" fails here.
			if (c != ',') {
				throw syntaxError("Unterminated array");
			}
		}
		return nextValue();
	}

	private JsonToken nextInObject(boolean first) throws JsonException {
		int c = nextNonWhitespace(true);
		// '}' is accepted for "{}" and after a member, but after a comma a quote must follow, so
		// {"a":1,} gives "Expected name".
		if (c == '}') {
			stack.pop();
			return token = JsonToken.END_OBJECT;
		}
		if (!first) {
			if (c != ',') {
				throw syntaxError("Unterminated object");
			}
			c = nextNonWhitespace(true);
		}
		if (c != '"') {
			throw syntaxError("Expected name");
		}
		value = nextQuoted();
		// DANGLING_NAME makes the following next() go through objectValue, which requires the ':'
		// before the member value.
		stack.replaceTop(ScopeStack.Scope.DANGLING_NAME);
		return token = JsonToken.NAME;
	}

	private JsonToken objectValue() throws JsonException {
		if (nextNonWhitespace(true) != ':') {
			throw syntaxError("Expected ':'");
		}
		stack.replaceTop(ScopeStack.Scope.NONEMPTY_OBJECT);
		return nextValue();
	}

	private JsonToken nextValue() throws JsonException {
		int c = nextNonWhitespace(true);
		switch (c) {
			case '{':
				// nextInArray or nextInObject pops these scopes when the matching closer is
				// reached.
				stack.push(ScopeStack.Scope.EMPTY_OBJECT);
				return token = JsonToken.BEGIN_OBJECT;
			case '[':
				stack.push(ScopeStack.Scope.EMPTY_ARRAY);
				return token = JsonToken.BEGIN_ARRAY;
			case '"':
				value = nextQuoted();
				return token = JsonToken.STRING;
			default:
				// Literals have no opening delimiter, so the first char is put back for
				// readLiteral.
				pos--;
				return readLiteral();
		}
	}

	/**
	 * true、false、null或数字
	 */
	private JsonToken readLiteral() throws JsonException {
		// Stops at a structural char or whitespace, left unread for the next token; end of input
		// also ends the literal, so a top-level "42" is read.
		StringBuilder builder = new StringBuilder();
		while (true) {
			if (pos == limit && !fill()) {
				break;
			}
			char c = buffer[pos];
			if (c == ',' || c == ':' || c == ']' || c == '}' || c == '[' || c == '{' || c == '"' || c == ' '
					|| c == '\t' || c == '\n' || c == '\r') {
				break;
			}
			builder.append(c);
			pos++;
		}
		String literal = builder.toString();
		// Empty when a value is due but a delimiter stands there, as in "[,1]" or '}' right after
		// ':'.
		if (literal.length() == 0) {
			throw syntaxError("Expected a value");
		}
		if ("true".equals(literal) || "false".equals(literal)) {
			value = literal;
			return token = JsonToken.BOOLEAN;
		}
		if ("null".equals(literal)) {
			value = null;
			return token = JsonToken.NULL;
		}
		// Anything else, such as "tru" or "1e", is a syntax error rather than a string.
		if (isNumber(literal)) {
			value = literal;
			return token = JsonToken.NUMBER;
		}
		throw syntaxError("Unexpected value " + literal);
	}

	private static boolean isNumber(String text) {
		int i = 0;
		int length = text.length();
		if (text.charAt(i) == '-') {
			i++;
		}
		// digits counts integer and fraction digits together, so "-" is rejected while "12e+3"
		// passes with two digits and one exponent digit.
		int digits = 0;
		while (i < length && Character.isDigit(text.charAt(i))) {
			i++;
			digits++;
		}
		if (i < length && text.charAt(i) == '.') {
			i++;
			while (i < length && Character.isDigit(text.charAt(i))) {
				i++;
				digits++;
			}
		}
		if (digits == 0) {
			return false;
		}
		if (i < length && (text.charAt(i) == 'e' || text.charAt(i) == 'E')) {
			i++;
			if (i < length && (text.charAt(i) == '+' || text.charAt(i) == '-')) {
				i++;
			}
			int exponent = 0;
			while (i < length && Character.isDigit(text.charAt(i))) {
				i++;
				exponent++;
			}
			if (exponent == 0) {
				return false;
			}
		}
		// Trailing text after a valid prefix, as in "12x", rejects the whole literal.
		return i == length;
	}

	/**
	 * 读取引号内的字符串，开头的引号已读取
	 */
	private String nextQuoted() throws JsonException {
		StringBuilder builder = new StringBuilder();
		while (true) {
			int c = read();
			if (c == -1) {
				throw syntaxError("Unterminated string");
			}
			if (c == '"') {
				return builder.toString();
			}
			if (c == '\\') {
				builder.append(readEscape());
			} else {
				builder.append((char) c);
			}
		}
	}

	private char readEscape() throws JsonException {
		int c = read();
		switch (c) {
			case -1:
				throw syntaxError("Unterminated escape sequence");
			case 'u':
				// Each of the four hex digits shifts the total left four bits; "0041" gives 0x41,
				// which is 65, 'A'. End of input reads as -1 and falls to the final else.
				int result = 0;
				for (int i = 0; i < 4; i++) {
					int h = read();
					result <<= 4;
					if (h >= '0' && h <= '9') {
						result += h - '0';
					} else if (h >= 'a' && h <= 'f') {
						result += h - 'a' + 10;
					} else if (h >= 'A' && h <= 'F') {
						result += h - 'A' + 10;
					} else {
						throw syntaxError("Malformed unicode escape");
					}
				}
				return (char) result;
			case 't':
				return '\t';
			case 'b':
				return '\b';
			case 'n':
				return '\n';
			case 'r':
				return '\r';
			case 'f':
				return '\f';
			default:
				// \" \\ \/ and any other escaped character stand for themselves.
				return (char) c;
		}
	}

	/**
	 * 跳过空白，返回下一个字符(已消费)，结尾返回-1或抛出异常
	 */
	private int nextNonWhitespace(boolean throwOnEof) throws JsonException {
		while (true) {
			int c = read();
			if (c == -1) {
				if (throwOnEof) {
					throw syntaxError("End of input");
				}
				return -1;
			}
			// Besides JSON whitespace this skips U+FEFF, the byte order mark, anywhere between
			// tokens.
			if (c != ' ' && c != '\t' && c != '\n' && c != '\r' && c != '\uFEFF') {
				return c;
			}
		}
	}

	/**
	 * After a successful read() pos is at least 1, so a following pos-- always returns to the
	 * character just read.
	 */
	private int read() throws JsonException {
		if (pos == limit && !fill()) {
			return -1;
		}
		return buffer[pos++];
	}

	private boolean fill() throws JsonException {
		try {
			int count;
			do {
				// A zero count is retried so that only -1 means end of input.
				count = in.read(buffer, 0, buffer.length);
			} while (count == 0);
			if (count == -1) {
				return false;
			}
			pos = 0;
			limit = count;
			return true;
		} catch (IOException e) {
			throw new JsonException("Read failed", e);
		}
	}

	private JsonException syntaxError(String message) {
		return new JsonException(message);
	}
}
