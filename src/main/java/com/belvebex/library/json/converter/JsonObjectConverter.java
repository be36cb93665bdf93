/*
 * Converts between JSON object text and JsonObject trees, with readObject and writeObject doing
 * the work and the instance methods read and write only delegating to them. Reading checks the
 * next token and, for an object, fills a JsonObject member by member: arrays go to
 * JsonArrayConverter, nested objects recurse, numbers stay as text. Writing walks the object's
 * keys and hands each non-null value to whichever converter ConverterFactory returns for that
 * value's runtime class.
 */
package com.belvebex.library.json.converter;

import com.belvebex.library.json.ConverterFactory;
import com.belvebex.library.json.JsonException;
import com.belvebex.library.json.JsonLog;
import com.belvebex.library.json.JsonObject;
import com.belvebex.library.json.stream.JsonReader;
import com.belvebex.library.json.stream.JsonReader.JsonToken;
import com.belvebex.library.json.stream.JsonWriter;
import com.belvebex.library.json.internal.StringNumber;

/**
 * 包装类{@link JsonObject}转换器
 * 
 */
public final class JsonObjectConverter extends TypeConverter
{
    /**
     * The class has no fields, so this one shared instance serves every caller.
     */
    public static final JsonObjectConverter INSTANCE = new JsonObjectConverter();

    public static JsonObject readObject(JsonReader reader) throws JsonException
    {
        JsonObject jsonObject = null;
        JsonToken token = reader.next();
        // Any token other than BEGIN_OBJECT gives null after the value is skipped and logged, so a
        // type mismatch does not raise an exception here.
        if (token == JsonToken.BEGIN_OBJECT)
        {
            jsonObject = new JsonObject();
            reader.beginObject();

            //处理成员
            while (reader.hasNext())
            {
                String name = reader.nextName();
                Object value = null;
                switch (reader.next())
                {
                    case BEGIN_ARRAY:
                        value = JsonArrayConverter.INSTANCE.readArray(reader);
                        break;
                    case BEGIN_OBJECT:
                        value = JsonObjectConverter.INSTANCE.readObject(reader);
                        break;
                    case STRING:
                        value = reader.nextString();
                        break;
                    case NUMBER:
                        // Numbers are stored as their original text in StringNumber, so no
                        // precision is lost and no numeric type is fixed at read time.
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
                        // Tokens outside the cases above abort the whole read with
                        // IllegalArgumentException rather than JsonException.
                        throw new IllegalArgumentException();
                }
                // JSON null members are stored too, with a null value under their name.
                jsonObject.put(name, value);
            }

            reader.endObject();
        }
        else
        {
            // Skipping the mismatched value leaves the reader past it, so the caller can continue
            // with the following data.
            reader.skipValue();
            JsonLog.log(JsonObjectConverter.class.getName(), "Expected a OBJECT, but was " + token);
        }

        return jsonObject;
    }

    public static void writeObject(JsonWriter writer, JsonObject value) throws JsonException
    {
        if (value != null)
        {
            writer.beginObject();

            String[] names = value.keys();
            for (int i = 0; i < names.length; i++)
            {
                String name = names[i];
                Object mValue = value.get(name);
                writer.nextName(name);
                // A null member cannot be looked up by class, so it is written as JSON null
                // directly.
                if (mValue == null)
                {
                    writer.nextNull();
                }
                else
                {
                    //获取转换器写入成员对象
                    ConverterFactory.getInstance().getConverter(TypeToken.get(mValue.getClass()))
                        .write(writer, mValue);
                }
            }

            writer.endObject();
        }
        else
        {
            // A null JsonObject is written as JSON null instead of an empty object.
            writer.nextNull();
        }
    }

    @Override
    public final Object read(JsonReader reader) throws JsonException
    {
        return JsonObjectConverter.readObject(reader);
    }

    @Override
    public final void write(JsonWriter writer, Object value) throws JsonException
    {
        // A value that is not a JsonObject fails this cast with ClassCastException.
        JsonObjectConverter.writeObject(writer, (JsonObject) value);
    }
}
