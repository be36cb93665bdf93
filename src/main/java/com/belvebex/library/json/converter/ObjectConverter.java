package com.belvebex.library.json.converter;

import com.belvebex.library.json.ConverterFactory;
import com.belvebex.library.json.JsonException;
import com.belvebex.library.json.JsonLog;
import com.belvebex.library.json.annotation.JsonIgnore;
import com.belvebex.library.json.annotation.JsonName;
import com.belvebex.library.json.stream.JsonReader;
import com.belvebex.library.json.stream.JsonWriter;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 普通Java对象转换器：按字段反射读写Json对象。<br>
 * 包含父类字段；static、transient和{@link JsonIgnore}字段不参与；
 * Json成员名为{@link JsonName}的值，未注解时为字段名。
 */
public final class ObjectConverter<T> extends TypeConverter<T> {

    private final TypeToken<T> typeToken;

    /**
     * Json name to field, in declaration order from the class itself up to its superclasses.
     */
    private final Map<String, BoundField> boundFields = new LinkedHashMap<String, BoundField>();

    public ObjectConverter(TypeToken<T> typeToken) {
        this.typeToken = typeToken;
        Class<?> clazz = typeToken.getRawType();
        while (clazz != null && clazz != Object.class) {
            for (Field field : clazz.getDeclaredFields()) {
                final int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || field.isAnnotationPresent(JsonIgnore.class)) {
                    continue;
                }
                final JsonName jsonName = field.getAnnotation(JsonName.class);
                final String name = jsonName != null ? jsonName.value() : field.getName();
                // A subclass field hides a superclass field bound to the same name.
                if (!boundFields.containsKey(name)) {
                    field.setAccessible(true);
                    boundFields.put(name, new BoundField(name, field));
                }
            }
            clazz = clazz.getSuperclass();
        }
    }

    /**
     * Members without a matching field are skipped. A member whose value is JSON null, or whose
     * converter gives null, sets the field to null; primitive fields then keep their value.
     */
    @SuppressWarnings("unchecked")
    @Override
    public final T read(JsonReader reader) throws JsonException {
        final JsonReader.JsonToken token = reader.next();
        if (token == JsonReader.JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        if (token != JsonReader.JsonToken.BEGIN_OBJECT) {
            reader.skipValue();
            JsonLog.warn(ObjectConverter.class.getName(), "Expected a OBJECT for " + typeToken.getRawType().getName() + ", but was " + token);
            return null;
        }

        final T instance = (T) constructor(typeToken);
        reader.beginObject();
        while (reader.hasNext()) {
            final String name = reader.nextName();
            final BoundField boundField = boundFields.get(name);
            if (boundField == null) {
                reader.skipValue();
            } else {
                boundField.read(reader, instance);
            }
        }
        reader.endObject();
        return instance;
    }

    @Override
    public final void write(JsonWriter writer, T value) throws JsonException {
        if (value == null) {
            writer.nextNull();
            return;
        }
        writer.beginObject();
        for (BoundField boundField : boundFields.values()) {
            boundField.write(writer, value);
        }
        writer.endObject();
    }

    private static final class BoundField {
        private final String name;
        private final Field field;
        /**
         * Looked up on first use, so a class that refers to itself (directly or through a list)
         * does not recurse while its converter is being built.
         */
        private TypeConverter<Object> converter;

        BoundField(String name, Field field) {
            this.name = name;
            this.field = field;
        }

        @SuppressWarnings("unchecked")
        private TypeConverter<Object> converter() {
            if (converter == null) {
                converter = ConverterFactory.getInstance().converterFor(TypeToken.get(field.getGenericType()));
            }
            return converter;
        }

        void read(JsonReader reader, Object instance) throws JsonException {
            final Object value = converter().read(reader);
            if (value == null && field.getType().isPrimitive()) {
                return;
            }
            try {
                field.set(instance, value);
            } catch (Exception e) {
                JsonLog.warn(ObjectConverter.class.getName(), "Field " + field.getName() + " can't take " + value);
            }
        }

        void write(JsonWriter writer, Object instance) throws JsonException {
            final Object value;
            try {
                value = field.get(instance);
            } catch (IllegalAccessException e) {
                throw new JsonException("Field " + field.getName() + " is not readable", e);
            }
            writer.nextName(name);
            if (value == null) {
                writer.nextNull();
            } else {
                converter().write(writer, value);
            }
        }
    }
}
