package com.belvebex.library.json.converter;

import com.belvebex.library.json.JsonException;
import com.belvebex.library.json.stream.JsonReader;
import com.belvebex.library.json.stream.JsonWriter;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * 类型转换器：从JsonReader读取一个值，或把一个值写入JsonWriter
 */
public abstract class TypeConverter<T> {

    public abstract T read(JsonReader reader) throws JsonException;

    public abstract void write(JsonWriter writer, T value) throws JsonException;

    /**
     * Builds a new instance of the token's class. Collection interfaces and abstract collection
     * types get a default implementation (List/Collection: ArrayList, Set: HashSet, SortedSet:
     * TreeSet, Queue: LinkedList); any other class needs a no-argument constructor, which may be
     * private.
     */
    protected Object constructor(TypeToken<?> typeToken) throws JsonException {
        final Class<?> rawType = typeToken.getRawType();
        if (rawType.isInterface() || Modifier.isAbstract(rawType.getModifiers())) {
            if (Collection.class.isAssignableFrom(rawType)) {
                if (SortedSet.class.isAssignableFrom(rawType)) {
                    return new TreeSet<Object>();
                } else if (Set.class.isAssignableFrom(rawType)) {
                    return new HashSet<Object>();
                } else if (Queue.class.isAssignableFrom(rawType)) {
                    return new LinkedList<Object>();
                } else {
                    return new ArrayList<Object>();
                }
            }
            throw new JsonException("Unable to create an instance of abstract type " + rawType.getName());
        }
        try {
            final Constructor<?> constructor = rawType.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new JsonException("Unable to create an instance of " + rawType.getName(), e);
        }
    }
}
