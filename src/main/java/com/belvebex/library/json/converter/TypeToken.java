/*
 * Wraps a reflective Type together with its erased Class so converters can inspect both the
 * generic shape and the concrete class. Instances come from get for a known Type, or from an
 * anonymous subclass whose type argument is captured through TypeResolver.
 */
package com.belvebex.library.json.converter;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;

public class TypeToken<T> {
    final int hashCode;

    final Type type;

    final Class<? super T> rawType;

    protected TypeToken() {
        // This path serves subclasses such as new TypeToken<List<String>>(){}, whose superclass
        // type argument carries the full generic type.
        this.type = TypeResolver.getSuperclassTypeParameter(getClass());
        this.rawType = (Class<? super T>) getRawType(type);
        this.hashCode = type.hashCode();
    }

    TypeToken(Type type) {
        this.type = type;
        this.rawType = (Class<? super T>) getRawType(type);
        this.hashCode = type.hashCode();
    }

    public static final TypeToken<?> get(Type type) {
        return new TypeToken<Object>(type);
    }

    /**
     * Erases a Type to a Class: a wildcard loops on its first upper bound, so ? extends Number
     * becomes Number.class; List<String>[] becomes List[].class through a zero-length array; type
     * variables erase to Object.
     */
    static Class<?> getRawType(Type type) {
        for (; ; ) {
            if (type instanceof Class) {
                return (Class<?>) type;
            } else if (type instanceof ParameterizedType) {
                ParameterizedType parameterizedType = (ParameterizedType) type;
                Type rawType = parameterizedType.getRawType();
                return (Class<?>) rawType;
            } else if (type instanceof GenericArrayType) {
                Type componentType = ((GenericArrayType) type).getGenericComponentType();
                return Array.newInstance(getRawType(componentType), 0).getClass();
            } else if (type instanceof TypeVariable) {
                return Object.class;
            } else if (type instanceof WildcardType) {
                type = ((WildcardType) type).getUpperBounds()[0];
            } else {
                // A null type or any other Type implementation ends in IllegalArgumentException.
                String className = type == null ? "null" : type.getClass().getName();
                throw new IllegalArgumentException("Expected a Class, ParameterizedType, or "
                        + "GenericArrayType, but <" + type + "> is of type " + className);
            }
        }
    }

    public final Class<? super T> getRawType() {
        return rawType;
    }

    public final Type getType() {
        return type;
    }

    @Override
    public int hashCode() {
        return hashCode;
    }
}
