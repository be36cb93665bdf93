/*
 * Reads a JSON number, or a string, into a StringNumber that keeps the text as written, and writes
 * any Number back through the writer. A token of any other kind is skipped and logged, and read
 * then returns null.
 */
package com.belvebex.library.json.converter.basis;

import com.belvebex.library.json.JsonException;
import com.belvebex.library.json.JsonLog;
import com.belvebex.library.json.converter.TypeConverter;
import com.belvebex.library.json.stream.JsonReader;
import com.belvebex.library.json.stream.JsonReader.JsonToken;
import com.belvebex.library.json.stream.JsonWriter;
import com.belvebex.library.json.internal.StringNumber;

/**
 * 数值转换器
 * 
 */
public final class NumberConverter extends TypeConverter
{
    public static final NumberConverter INSTANCE = new NumberConverter();

    @Override
    public final Object read(JsonReader reader) throws JsonException
    {
        StringNumber value = null;
        JsonToken token = reader.next();
        // Accepting STRING lets quoted numbers be read; the text is not checked here to be
        // numeric.
        if (token == JsonToken.NUMBER || token == JsonToken.STRING)
        {
            value = new StringNumber(reader.nextString());
        }
        else
        {
            reader.skipValue();
            JsonLog.log(NumberConverter.class.getName(), "Expected a " + JsonToken.NUMBER + ", but was " + token);
        }
        return value;
    }

    @Override
    public final void write(JsonWriter writer, Object value) throws JsonException
    {
        // A value that is not a Number fails this cast with ClassCastException.
        writer.nextValue((Number) value);
    }
}
