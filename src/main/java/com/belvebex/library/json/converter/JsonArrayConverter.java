package com.belvebex.library.json.converter;

import com.belvebex.library.json.ConverterFactory;
import com.belvebex.library.json.JsonException;
import com.belvebex.library.json.JsonLog;
import com.belvebex.library.json.internal.StringNumber;
import com.belvebex.library.json.stream.JsonReader;
import com.belvebex.library.json.stream.JsonReader.JsonToken;
import com.belvebex.library.json.stream.JsonWriter;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 动态Json数组转换器，与{@link JsonObjectConverter}配合：
 * 数组读为List，元素为String、StringNumber、Boolean、null、JsonObject或List
 */
public final class JsonArrayConverter extends TypeConverter
{
    public static final JsonArrayConverter INSTANCE = new JsonArrayConverter();

    /**
     * Reads one JSON value expected to be an array; any other token is skipped and logged, and
     * null is returned.
     */
    public static List<Object> readArray(JsonReader reader) throws JsonException
    {
        List<Object> list = null;
        JsonToken token = reader.next();
        if (token == JsonToken.BEGIN_ARRAY)
        {
            list = new ArrayList<Object>();
            reader.beginArray();
            while (reader.hasNext())
            {
                Object value;
                switch (reader.next())
                {
                    case BEGIN_ARRAY:
                        value = readArray(reader);
                        break;
                    case BEGIN_OBJECT:
                        value = JsonObjectConverter.readObject(reader);
                        break;
                    case STRING:
                        value = reader.nextString();
                        break;
                    case NUMBER:
                        value = new StringNumber(reader.nextString());
                        break;
                    case BOOLEAN:
                        value = reader.nextBoolean();
                        break;
                    case NULL:
                        reader.nextNull();
                        value = null;
                        break;
                    default:
                        throw new JsonException("Error token " + reader.next());
                }
                list.add(value);
            }
            reader.endArray();
        }
        else
        {
            reader.skipValue();
            JsonLog.log(JsonArrayConverter.class.getName(), "Expected a ARRAY, but was " + token);
        }
        return list;
    }

    /**
     * Writes a collection or an array; each element is written by the converter of its runtime
     * class. A null value is written as JSON null.
     */
    public static void writeArray(JsonWriter writer, Object value) throws JsonException
    {
        if (value == null)
        {
            writer.nextNull();
            return;
        }
        writer.beginArray();
        if (value instanceof Collection)
        {
            for (Object element : (Collection<?>) value)
            {
                writeElement(writer, element);
            }
        }
        else
        {
            int length = Array.getLength(value);
            for (int i = 0; i < length; i++)
            {
                writeElement(writer, Array.get(value, i));
            }
        }
        writer.endArray();
    }

    private static void writeElement(JsonWriter writer, Object element) throws JsonException
    {
        if (element == null)
        {
            writer.nextNull();
        }
        else
        {
            ConverterFactory.getInstance().getConverter(TypeToken.get(element.getClass())).write(writer, element);
        }
    }

    @Override
    public final Object read(JsonReader reader) throws JsonException
    {
        return readArray(reader);
    }

    @Override
    public final void write(JsonWriter writer, Object value) throws JsonException
    {
        writeArray(writer, value);
    }
}
