/*
 * Writes enum constants as their names and reads them back from either a name or an ordinal. The
 * constructor indexes every constant by ordinal once, so the ordinal fallback is a single lookup.
 */
package com.belvebex.library.json.converter;

import android.util.SparseArray;

import com.belvebex.library.json.JsonException;
import com.belvebex.library.json.JsonLog;
import com.belvebex.library.json.stream.JsonReader;
import com.belvebex.library.json.stream.JsonWriter;

public final class EnumConverter<T extends Enum<T>> extends TypeConverter {

    /**
     * Keyed by ordinal; get returns null for an ordinal that has no constant.
     */
    private final SparseArray<T> ordinalValues = new SparseArray<>();

    private Class<T> enumType;

    public EnumConverter(Class<T> enumClazz) {
        this.enumType = enumClazz;
        for (T e : this.enumType.getEnumConstants()) {
            this.ordinalValues.put(e.ordinal(), e);
        }
    }

    private T readEnum(JsonReader reader) throws JsonException {
        T constant = null;
        if (reader.next() == JsonReader.JsonToken.STRING || reader.next() == JsonReader.JsonToken.NUMBER) {
            String nextString = reader.nextString();

            // Match by constant name first, then fall back to the ordinal
            try {
                // Enum.valueOf throws for an unknown name; the exception is swallowed so the
                // ordinal path can run, e.g. "1" for a three-constant enum yields its second
                // constant.
                constant = Enum.valueOf(enumType, nextString);
            } catch (Exception ignored) {
            }
            if (constant == null) {
                try {
                    // Text that is neither a constant name nor an integer leaves constant null, so
                    // the read returns null rather than failing.
                    constant = ordinalValues.get(Integer.parseInt(nextString));
                } catch (Exception ignored) {
                }
            }
        } else {
            reader.skipValue();
            JsonLog.warn(EnumConverter.class.getName(), "Expected a ENUM, but was " + reader.next());
        }

        return constant;
    }

    @Override
    public final Object read(JsonReader reader) throws JsonException {
        return readEnum(reader);
    }

    @Override
    public final void write(JsonWriter writer, Object objValue) throws JsonException {
        final T enumValue = (T) objValue;
        if (enumValue != null) {
            writer.nextValue(enumValue.name());
        } else {
            writer.nextNull();
        }
    }

}
