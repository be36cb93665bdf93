/*
 * Converts any JSON value into a Java String when reading, and writes Strings back out. A JSON
 * null becomes null and a boolean becomes its text. An object or array is written back out as JSON
 * text: copyObject and copyArray walk the reader token by token, mirror each token into a
 * JsonWriter over a StringWriter, and call each other for nested containers. Strings and numbers
 * are taken through nextString.
 */
package com.belvebex.library.json.converter.basis;

import com.belvebex.library.json.JsonException;
import com.belvebex.library.json.converter.TypeConverter;
import com.belvebex.library.json.internal.StringNumber;
import com.belvebex.library.json.stream.JsonReader;
import com.belvebex.library.json.stream.JsonWriter;

import java.io.StringWriter;

/**
 * A {@link TypeConverter} to (de)serializer JSON {@link String}'s values.
 */
public final class JsonStringConverter extends TypeConverter {

  /**
   * The {@link JsonStringConverter} instance.
   */
  public static final JsonStringConverter INSTANCE = new JsonStringConverter();

  /**
   * Expects the reader to be positioned at the start of an object, and consumes up to its end
   * while emitting the same members to the writer. Each case consumes exactly one value, so the
   * hasNext check stays in step with the reader.
   */
  private void copyObject(JsonReader reader, JsonWriter writer) throws JsonException {
    reader.beginObject();
    writer.beginObject();
    while (reader.hasNext()) {
      writer.nextName(reader.nextName());
      switch (reader.next()) {
        case NULL:
          reader.nextNull();
          writer.nextNull();
          continue;
        case STRING:
          writer.nextValue(reader.nextString());
          continue;
        case BOOLEAN:
          writer.nextValue(reader.nextBoolean().booleanValue());
          continue;
        case NUMBER:
          // The number's text from the reader is wrapped in a StringNumber instead of being parsed
          // into a Java numeric type.
          writer.nextValue(new StringNumber(reader.nextString()));
          continue;
        case BEGIN_OBJECT:
          copyObject(reader, writer);
          continue;
        case BEGIN_ARRAY:
          copyArray(reader, writer);
          continue;
        default:
          throw new JsonException("Error token " + reader.next());
      }
    }
    // The end tokens are consumed only once hasNext reports no more members, so the reader and
    // writer scopes close in matching order.
    reader.endObject();
    writer.endObject();
  }

  /**
   * Copies an array the same way copyObject copies an object, only without member names.
   */
  private void copyArray(JsonReader reader, JsonWriter writer) throws JsonException {
    reader.beginArray();
    writer.beginArray();
    while (reader.hasNext()) {
      switch (reader.next()) {
        case NULL:
          reader.nextNull();
          writer.nextNull();
          continue;
        case STRING:
          writer.nextValue(reader.nextString());
          continue;
        case BOOLEAN:
          writer.nextValue(reader.nextBoolean().booleanValue());
          continue;
        case NUMBER:
          writer.nextValue(new StringNumber(reader.nextString()));
          continue;
        case BEGIN_OBJECT:
          copyObject(reader, writer);
          continue;
        case BEGIN_ARRAY:
          copyArray(reader, writer);
          continue;
        default:
          throw new JsonException("Error token " + reader.next());
      }
    }
    reader.endArray();
    writer.endArray();
  }

  /**
   * @return a JSON {@link String}'s value.
   * @throws JsonException if (de)serializing JSON {@link String}'s value fails.
   */
  @Override
  public final Object read(JsonReader reader) throws JsonException {
    // next() is used here only to inspect the token, so the branch can choose the matching
    // consumer. For example, the input [1,true] takes the BEGIN_ARRAY branch and returns that
    // array as JSON text.
    final JsonReader.JsonToken peek = reader.next();
    final String value;
    if (peek == JsonReader.JsonToken.NULL) {
      reader.nextNull();
      value = null;
    } else if (peek == JsonReader.JsonToken.BOOLEAN) {
      value = Boolean.toString(reader.nextBoolean());
    } else if (peek == JsonReader.JsonToken.BEGIN_OBJECT) {
      // A fresh StringWriter for each call collects the copied JSON text.
      StringWriter stringWriter = new StringWriter();
      copyObject(reader, new JsonWriter(stringWriter));
      value = stringWriter.toString();
    } else if (peek == JsonReader.JsonToken.BEGIN_ARRAY) {
      StringWriter stringWriter = new StringWriter();
      copyArray(reader, new JsonWriter(stringWriter));
      value = stringWriter.toString();
    } else {
      // STRING and NUMBER tokens, and any other token, are read through nextString.
      value = reader.nextString();
    }
    return value;
  }

  /**
   * Write a JSON {@link String}'s value.
   *
   * @param value a JSON {@link String}'s value.
   * @throws JsonException if (de)serializing JSON {@link String}'s value fails.
   */
  @Override
  public final void write(JsonWriter writer, Object value) throws JsonException {
    // A non-null value that is not a String fails this cast with a ClassCastException.
    writer.nextValue((String) value);
  }
}
