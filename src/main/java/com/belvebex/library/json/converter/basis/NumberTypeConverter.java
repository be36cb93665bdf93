package com.belvebex.library.json.converter.basis;

import com.belvebex.library.json.JsonException;
import com.belvebex.library.json.JsonLog;
import com.belvebex.library.json.converter.TypeConverter;
import com.belvebex.library.json.internal.StringNumber;
import com.belvebex.library.json.stream.JsonReader;
import com.belvebex.library.json.stream.JsonWriter;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * 指定数值类型的转换器：经{@link NumberConverter}读出StringNumber，再转为目标类型
 * (int/Integer、long/Long、double/Double、float/Float、short/Short、byte/Byte、BigDecimal、BigInteger)。
 * 其他Number类型保留StringNumber。
 */
public final class NumberTypeConverter extends TypeConverter
{
    private final Class<?> numberType;

    public NumberTypeConverter(Class<?> numberType)
    {
        this.numberType = numberType;
    }

    @Override
    public final Object read(JsonReader reader) throws JsonException
    {
        if (reader.next() == JsonReader.JsonToken.NULL)
        {
            reader.nextNull();
            return null;
        }
        StringNumber number = (StringNumber) NumberConverter.INSTANCE.read(reader);
        if (number == null)
        {
            return null;
        }
        try
        {
            return convert(number.toString().trim());
        }
        catch (NumberFormatException e)
        {
            // Text that is no number (for example "") gives null, so a primitive field keeps its
            // default value.
            JsonLog.warn(NumberTypeConverter.class.getName(), "Expected a " + numberType.getSimpleName() + ", but was \"" + number + "\"");
            return null;
        }
    }

    private Object convert(String text)
    {
        if (numberType == int.class || numberType == Integer.class)
        {
            return isInteger(text) ? new StringNumber(text).intValue() : integral(text).intValue();
        }
        if (numberType == long.class || numberType == Long.class)
        {
            return isInteger(text) ? new StringNumber(text).longValue() : integral(text).longValue();
        }
        if (numberType == double.class || numberType == Double.class)
        {
            return Double.parseDouble(text);
        }
        if (numberType == float.class || numberType == Float.class)
        {
            return Float.parseFloat(text);
        }
        if (numberType == short.class || numberType == Short.class)
        {
            return (short) (isInteger(text) ? new StringNumber(text).intValue() : integral(text).intValue());
        }
        if (numberType == byte.class || numberType == Byte.class)
        {
            return (byte) (isInteger(text) ? new StringNumber(text).intValue() : integral(text).intValue());
        }
        if (numberType == BigDecimal.class)
        {
            return new BigDecimal(text);
        }
        if (numberType == BigInteger.class)
        {
            return new BigDecimal(text).toBigInteger();
        }
        // Check the text once, so a later intValue() on the kept StringNumber does not fail.
        new BigDecimal(text);
        return new StringNumber(text);
    }

    /**
     * Non-plain text such as "1.5e3" for an integer type. An integral part longer than a long holds
     * counts as no number, and a value below 1 is 0, so neither is expanded digit by digit.
     */
    private static BigDecimal integral(String text)
    {
        BigDecimal value = new BigDecimal(text);
        int digits = value.precision() - value.scale();
        if (digits > 19)
        {
            throw new NumberFormatException(text);
        }
        return digits > 0 ? value : BigDecimal.ZERO;
    }

    /**
     * Plain integer text such as "12" or "-3"; "12.0" and "1e3" go through BigDecimal.
     */
    private static boolean isInteger(String text)
    {
        int start = text.startsWith("-") || text.startsWith("+") ? 1 : 0;
        if (start == text.length())
        {
            return false;
        }
        for (int i = start; i < text.length(); i++)
        {
            if (!Character.isDigit(text.charAt(i)))
            {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void write(JsonWriter writer, Object value) throws JsonException
    {
        NumberConverter.INSTANCE.write(writer, value);
    }
}
