/*
 * Converts Java arrays to and from JSON arrays by handing each element to the converter the shared
 * ConverterFactory picks for its type. Reading gathers elements into a list first, because the
 * length is unknown until the closing bracket, and then copies them into a new array of the
 * component type. A non-array token on read, or a null array on write, maps to null.
 */
package com.belvebex.library.json.converter;

import android.util.Log;

import com.belvebex.library.json.ConverterFactory;
import com.belvebex.library.json.JsonException;
import com.belvebex.library.json.stream.JsonReader;
import com.belvebex.library.json.stream.JsonWriter;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

public final class ArrayConverter<T> extends TypeConverter<T> {

    private TypeToken<T> typeToken;

    public ArrayConverter(TypeToken<T> typeToken) {
        this.typeToken = typeToken;
    }

    @Override
    public final T read(JsonReader reader) throws JsonException {
        if (reader.next() == JsonReader.JsonToken.BEGIN_ARRAY) {
            // For an int[] target the component type is int.class, so each element goes through
            // the int converter and the result is a true primitive array.
            Class type = this.typeToken.getRawType().getComponentType();
            List<Object> values = new ArrayList<>();

            reader.beginArray();
            while (reader.hasNext()) {
                values.add(ConverterFactory.getInstance().converterFor(TypeToken.get(type)).read(reader));
            }
            reader.endArray();

            // Array.set unboxes values into primitive slots: for int[] input [1,2] this creates an
            // int[2] holding 1 and 2.
            final Object array = Array.newInstance(type, values.size());
            for (int i = 0; i < values.size(); i++) {
                Array.set(array, i, values.get(i));
            }

            return (T) array;
        }

        reader.skipValue();
        Log.w(ArrayConverter.class.getName(), "Expected a ARRAY, but was " + reader.next());

        return null;
    }

    @Override
    public final void write(JsonWriter writer, T objValue) throws JsonException {
        if (objValue != null) {
            writer.beginArray();

            final Class elementClass = objValue.getClass().getComponentType();
            int arrayLength = Array.getLength(objValue);
            for (int i = 0; i < arrayLength; i++) {
                final Object element = Array.get(objValue, i);
                // If the runtime class reports no component type, each element's own class picks
                // its converter instead of one shared element type.
                TypeToken typeToken = elementClass == null ? TypeToken.get(element.getClass()) : TypeToken.get(elementClass);
                ConverterFactory.getInstance().converterFor(typeToken).write(writer, element);
            }

            writer.endArray();
        } else {
            writer.nextNull();
        }
    }

}
