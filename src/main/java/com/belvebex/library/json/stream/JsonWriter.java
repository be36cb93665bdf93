/*
 * Writes compact JSON straight to a Writer, using a scope stack to decide separators: beforeValue
 * emits ',' between array elements and ':' after a member name, and moves each scope to its
 * non-empty state. Calls must follow the document shape: inside an object each value needs
 * nextName first, each begin needs a matching end, and only one top-level value is allowed.
 * Nothing is buffered here, so flush and close act on the wrapped Writer directly.
 */
package com.belvebex.library.json.stream;

import com.belvebex.library.json.JsonException;

import java.io.Closeable;
import java.io.IOException;
import java.io.Writer;

/**
 * Json流式写入器，输出紧凑格式(无空白)，直接写入目标Writer。
 */
public final class JsonWriter implements Closeable {

	private final Writer out;

	private final ScopeStack stack = new ScopeStack();

	public JsonWriter(Writer out) {
		if (out == null) {
			throw new NullPointerException("out == null");
		}
		this.out = out;
	}

	public JsonWriter beginArray() throws JsonException {
		beforeValue();
		stack.push(ScopeStack.Scope.EMPTY_ARRAY);
		write("[");
		return this;
	}

	public JsonWriter endArray() throws JsonException {
		ScopeStack.Scope scope = stack.peek();
		// End calls skip beforeValue, so no separator is written before the bracket.
		if (scope != ScopeStack.Scope.EMPTY_ARRAY && scope != ScopeStack.Scope.NONEMPTY_ARRAY) {
			throw new JsonException("Nesting problem");
		}
		stack.pop();
		write("]");
		return this;
	}

	public JsonWriter beginObject() throws JsonException {
		beforeValue();
		stack.push(ScopeStack.Scope.EMPTY_OBJECT);
		write("{");
		return this;
	}

	public JsonWriter endObject() throws JsonException {
		ScopeStack.Scope scope = stack.peek();
		// Closing right after nextName leaves DANGLING_NAME on top and fails here, so an object
		// cannot end with a name lacking its value.
		if (scope != ScopeStack.Scope.EMPTY_OBJECT && scope != ScopeStack.Scope.NONEMPTY_OBJECT) {
			throw new JsonException("Nesting problem");
		}
		stack.pop();
		write("}");
		return this;
	}

	/**
	 * 写入成员名，之后必须写入一个值
	 */
	public JsonWriter nextName(String name) throws JsonException {
		if (name == null) {
			throw new NullPointerException("name == null");
		}
		ScopeStack.Scope scope = stack.peek();
		// The first name in an object writes no comma; each later one writes it first.
		if (scope == ScopeStack.Scope.NONEMPTY_OBJECT) {
			write(",");
		} else if (scope != ScopeStack.Scope.EMPTY_OBJECT) {
			throw new JsonException("Nesting problem");
		}
		stack.replaceTop(ScopeStack.Scope.DANGLING_NAME);
		string(name);
		return this;
	}

	public JsonWriter nextNull() throws JsonException {
		beforeValue();
		write("null");
		return this;
	}

	/**
	 * null写为Json null
	 */
	public JsonWriter nextValue(String value) throws JsonException {
		if (value == null) {
			return nextNull();
		}
		beforeValue();
		string(value);
		return this;
	}

	public JsonWriter nextValue(boolean value) throws JsonException {
		beforeValue();
		write(value ? "true" : "false");
		return this;
	}

	/**
	 * 以数值的toString()原文写入，如StringNumber保留原始文本；null写为Json null
	 */
	public JsonWriter nextValue(Number value) throws JsonException {
		if (value == null) {
			return nextNull();
		}
		String text = value.toString();
		// The check works on the text: a Double NaN prints "NaN" and either infinity ends in
		// "Infinity", none of which JSON allows.
		if ("NaN".equals(text) || text.endsWith("Infinity")) {
			throw new JsonException("Numeric values must be finite, but was " + value);
		}
		beforeValue();
		write(text);
		return this;
	}

	public void flush() throws JsonException {
		try {
			out.flush();
		} catch (IOException e) {
			throw new JsonException("Write failed", e);
		}
	}

	@Override
	public void close() throws IOException {
		// After this, any value call reaches beforeValue with CLOSED and throws "JsonWriter is
		// closed".
		out.close();
		stack.resetToClosed();
	}

	private void beforeValue() throws JsonException {
		switch (stack.peek()) {
			case EMPTY_DOCUMENT:
				// After the first top-level value the scope is NONEMPTY_DOCUMENT, so a second
				// value throws below.
				stack.replaceTop(ScopeStack.Scope.NONEMPTY_DOCUMENT);
				break;
			case EMPTY_ARRAY:
				stack.replaceTop(ScopeStack.Scope.NONEMPTY_ARRAY);
				break;
			case NONEMPTY_ARRAY:
				write(",");
				break;
			case DANGLING_NAME:
				write(":");
				stack.replaceTop(ScopeStack.Scope.NONEMPTY_OBJECT);
				break;
			case NONEMPTY_DOCUMENT:
				throw new JsonException("JSON must have only one top-level value");
			case CLOSED:
				throw new JsonException("JsonWriter is closed");
			default:
				// EMPTY_OBJECT or NONEMPTY_OBJECT: a value needs a name first.
				throw new JsonException("Nesting problem");
		}
	}

	private void string(String value) throws JsonException {
		StringBuilder builder = new StringBuilder(value.length() + 2);
		builder.append('"');
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
				case '"':
					builder.append("\\\"");
					break;
				case '\\':
					builder.append("\\\\");
					break;
				case '\t':
					builder.append("\\t");
					break;
				case '\b':
					builder.append("\\b");
					break;
				case '\n':
					builder.append("\\n");
					break;
				case '\r':
					builder.append("\\r");
					break;
				case '\f':
					builder.append("\\f");
					break;
				// U+2028 and U+2029 are escaped because JavaScript treats them as line terminators
				// inside string literals.
				case '\u2028':
				case '\u2029':
					builder.append(String.format("\\u%04x", (int) c));
					break;
				default:
					if (c < 0x20) {
						builder.append(String.format("\\u%04x", (int) c));
					} else {
						builder.append(c);
					}
					break;
			}
		}
		builder.append('"');
		write(builder.toString());
	}

	private void write(String text) throws JsonException {
		try {
			out.write(text);
		} catch (IOException e) {
			throw new JsonException("Write failed", e);
		}
	}
}
