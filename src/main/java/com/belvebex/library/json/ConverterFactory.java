package com.belvebex.library.json;

import com.belvebex.library.json.converter.ArrayConverter;
import com.belvebex.library.json.converter.CollectionConverter;
import com.belvebex.library.json.converter.EnumConverter;
import com.belvebex.library.json.converter.JsonArrayConverter;
import com.belvebex.library.json.converter.JsonObjectConverter;
import com.belvebex.library.json.converter.ObjectConverter;
import com.belvebex.library.json.converter.TypeConverter;
import com.belvebex.library.json.converter.TypeToken;
import com.belvebex.library.json.converter.basis.BooleanConverter;
import com.belvebex.library.json.converter.basis.JsonStringConverter;
import com.belvebex.library.json.converter.basis.NumberConverter;
import com.belvebex.library.json.converter.basis.NumberTypeConverter;
import com.belvebex.library.json.internal.PrimitiveTypes;
import com.belvebex.library.json.internal.StringNumber;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * 转换器工厂(单例)，按类型提供并缓存转换器：<br>
 * String:JsonStringConverter，boolean:BooleanConverter，数值:NumberTypeConverter(StringNumber/Number:NumberConverter)，
 * 枚举:EnumConverter，数组:ArrayConverter，集合:CollectionConverter，JsonObject:JsonObjectConverter，
 * 其他类:ObjectConverter(按字段反射)
 */
public final class ConverterFactory {

    private static final ConverterFactory sInstance = new ConverterFactory();

    private final Map<Type, TypeConverter> converters = new HashMap<Type, TypeConverter>();

    private ConverterFactory() {
    }

    public static ConverterFactory getInstance() {
        return sInstance;
    }

    /**
     * 声明类型的转换器，如字段类型List&lt;Bean&gt;
     */
    public TypeConverter converterFor(TypeToken<?> typeToken) {
        final Type type = typeToken.getType();
        synchronized (converters) {
            final TypeConverter cached = converters.get(type);
            if (cached != null) {
                return cached;
            }
        }
        final TypeConverter converter = create(typeToken);
        synchronized (converters) {
            converters.put(type, converter);
        }
        return converter;
    }

    /**
     * 运行时值的转换器(按值的实际类，JsonObjectConverter写入成员时使用)：
     * 无元素类型信息的集合与Object数组按动态数组写入，其余同{@link #converterFor(TypeToken)}
     */
    public TypeConverter getConverter(TypeToken<?> typeToken) {
        final Class<?> rawType = typeToken.getRawType();
        if (typeToken.getType() instanceof Class
                && (Collection.class.isAssignableFrom(rawType) || (rawType.isArray() && !rawType.getComponentType().isPrimitive()))) {
            return JsonArrayConverter.INSTANCE;
        }
        return converterFor(typeToken);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private TypeConverter create(TypeToken<?> typeToken) {
        final Class<?> rawType = typeToken.getRawType();
        if (rawType == String.class || rawType == CharSequence.class) {
            return JsonStringConverter.INSTANCE;
        }
        if (rawType == boolean.class || rawType == Boolean.class) {
            return BooleanConverter.INSTANCE;
        }
        if (rawType == StringNumber.class || rawType == Number.class) {
            return NumberConverter.INSTANCE;
        }
        if ((PrimitiveTypes.isPrimitive(rawType) && rawType != char.class && rawType != void.class)
                || Number.class.isAssignableFrom(rawType)) {
            return new NumberTypeConverter(rawType);
        }
        if (rawType.isEnum() || (rawType.getSuperclass() != null && rawType.getSuperclass().isEnum())) {
            // A constant with a body is an anonymous subclass; its enum type is the superclass.
            return new EnumConverter(rawType.isEnum() ? rawType : rawType.getSuperclass());
        }
        if (rawType.isArray()) {
            return new ArrayConverter(typeToken);
        }
        if (Collection.class.isAssignableFrom(rawType)) {
            return new CollectionConverter(typeToken);
        }
        if (rawType == JsonObject.class) {
            return JsonObjectConverter.INSTANCE;
        }
        return new ObjectConverter(typeToken);
    }
}
