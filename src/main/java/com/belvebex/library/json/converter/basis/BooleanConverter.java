package com.belvebex.library.json.converter.basis;

import com.belvebex.library.json.JsonException;
import com.belvebex.library.json.JsonLog;
import com.belvebex.library.json.converter.TypeConverter;
import com.belvebex.library.json.stream.JsonReader;
import com.belvebex.library.json.stream.JsonReader.JsonToken;
import com.belvebex.library.json.stream.JsonWriter;

/**
 * 布尔转换器
 */
public final class BooleanConverter extends TypeConverter
{
    public static final BooleanConverter INSTANCE = new BooleanConverter();

    @Override
    public final Object read(JsonReader reader) throws JsonException
    {
        // Besides true/false, a number or a quoted "true"/"1" is accepted: zero and any other text
        // read as false.
        Boolean value = null;
        JsonToken token = reader.next();
        if (token == JsonToken.BOOLEAN)
        {
            value = reader.nextBoolean();
        }
        else if (token == JsonToken.NUMBER || token == JsonToken.STRING)
        {
            String text = reader.nextString().trim();
            boolean number = false;
            try
            {
                number = Double.parseDouble(text) != 0;
            }
            catch (NumberFormatException e)
            {
            }
            value = number || "true".equalsIgnoreCase(text);
        }
        else if (token == JsonToken.NULL)
        {
            reader.nextNull();
        }
        else
        {
            reader.skipValue();
            JsonLog.log(BooleanConverter.class.getName(), "Expected a " + JsonToken.BOOLEAN + ", but was " + token);
        }
        return value;
    }

    @Override
    public final void write(JsonWriter writer, Object value) throws JsonException
    {
        if (value == null)
        {
            writer.nextNull();
        }
        else
        {
            writer.nextValue(((Boolean) value).booleanValue());
        }
    }
}
