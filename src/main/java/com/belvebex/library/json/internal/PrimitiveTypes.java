/*
 * Tells whether a reflective Type is one of Java's primitive classes, using a static map filled
 * once from the nine primitive and wrapper pairs, void included.
 */
package com.belvebex.library.json.internal;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class PrimitiveTypes {

    private static final Map<Class<?>, Class<?>> primitiveToWrapper;

    static {
        Map<Class<?>, Class<?>> primitiveToWrapperMap = new HashMap<Class<?>, Class<?>>(16);
        Map<Class<?>, Class<?>> wrapperToPrimitiveMap = new HashMap<Class<?>, Class<?>>(16);

        addPair(primitiveToWrapperMap, wrapperToPrimitiveMap, boolean.class, Boolean.class);
        addPair(primitiveToWrapperMap, wrapperToPrimitiveMap, byte.class, Byte.class);
        addPair(primitiveToWrapperMap, wrapperToPrimitiveMap, char.class, Character.class);
        addPair(primitiveToWrapperMap, wrapperToPrimitiveMap, double.class, Double.class);
        addPair(primitiveToWrapperMap, wrapperToPrimitiveMap, float.class, Float.class);
        addPair(primitiveToWrapperMap, wrapperToPrimitiveMap, int.class, Integer.class);
        addPair(primitiveToWrapperMap, wrapperToPrimitiveMap, long.class, Long.class);
        addPair(primitiveToWrapperMap, wrapperToPrimitiveMap, short.class, Short.class);
        addPair(primitiveToWrapperMap, wrapperToPrimitiveMap, void.class, Void.class);

        // Wrapped read-only, so the nine entries cannot change after class initialization.
        primitiveToWrapper = Collections.unmodifiableMap(primitiveToWrapperMap);
        Collections.unmodifiableMap(wrapperToPrimitiveMap);
    }

    /**
     * Fills both directions in one call, keeping each pair consistent across the two maps.
     */
    private static void addPair(Map<Class<?>, Class<?>> primitiveToWrapperMap,
                                Map<Class<?>, Class<?>> wrapperToPrimitiveMap,
                                Class<?> primitive, Class<?> wrapper) {
        primitiveToWrapperMap.put(primitive, wrapper);
        wrapperToPrimitiveMap.put(wrapper, primitive);
    }

    /**
     * Only primitive classes are keys, so int.class gives true while Integer.class, String.class
     * or any ParameterizedType give false.
     */
    public static boolean isPrimitive(Type type) {
        return primitiveToWrapper.containsKey(type);
    }

}
