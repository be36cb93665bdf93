/*
 * Converts Collection types to and from JSON arrays, resolving the element type once in the
 * constructor and reusing one element converter for every item. Reading builds the collection
 * instance through the inherited constructor helper and appends elements in array order; writing
 * emits them in the collection's iteration order.
 */
package com.belvebex.library.json.converter;

import com.belvebex.library.json.ConverterFactory;
import com.belvebex.library.json.JsonException;
import com.belvebex.library.json.JsonLog;
import com.belvebex.library.json.stream.JsonReader;
import com.belvebex.library.json.stream.JsonWriter;

import java.lang.reflect.Type;
import java.util.Collection;

public final class CollectionConverter<E> extends TypeConverter {

    private TypeToken<Collection<E>> collectionType;

    private TypeConverter<E> elementConverter;

    public CollectionConverter(TypeToken<Collection<E>> typeToken) {
        this.collectionType = typeToken;

        // The element converter is looked up once here, so every read and write on this instance
        // reuses it; the element type comes from TypeResolver applied to the generic type and its
        // raw class.
        final Type elementType = TypeResolver.resolve(collectionType.getType(), collectionType.getRawType());
        this.elementConverter = ConverterFactory.getInstance().converterFor(TypeToken.get(elementType));
    }

    @Override
    public final Object read(JsonReader reader) throws JsonException {
        if (reader.next() == JsonReader.JsonToken.BEGIN_ARRAY) {
            final Collection<E> collection = (Collection<E>) constructor(collectionType);
            reader.beginArray();
            while (reader.hasNext()) {
                collection.add(elementConverter.read(reader));
            }
            reader.endArray();

            return collection;
        }

        // Any non-array value, JSON null included, is skipped so the reader stays aligned on the
        // next value, and the result is null.
        reader.skipValue();
        JsonLog.warn(CollectionConverter.class.getName(), "Expected a ARRAY, but was " + reader.next());

        return null;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public final void write(JsonWriter writer, Object objValue) throws JsonException {
        final Collection<E> collection = (Collection<E>) objValue;
        if (collection != null) {
            writer.beginArray();
            for (E value : collection) {
                elementConverter.write(writer, value);
            }
            writer.endArray();
        } else {
            writer.nextNull();
        }
    }

}
