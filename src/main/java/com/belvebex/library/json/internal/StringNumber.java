/*
 * Keeps a number's original text and parses it on demand for each requested type, so no precision
 * is lost until a conversion is asked for.
 */
package com.belvebex.library.json.internal;

import java.math.BigDecimal;

/**
 * Description: Represents internal string number
 */

public final class StringNumber extends Number {

    private final String text;

    public StringNumber(String text) {
        this.text = text;
    }

    @Override
    public final double doubleValue() {
        return Double.parseDouble(text);
    }

    @Override
    public final float floatValue() {
        return Float.parseFloat(text);
    }

    @Override
    public final int intValue() {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException ex) {
            try {
                // "3000000000" overflows int but parses as long, and the cast keeps the low 32
                // bits, giving -1294967296; "1.5" fails both and BigDecimal truncates it to 1.
                return (int) Long.parseLong(text);
            } catch (NumberFormatException e) {
                return new BigDecimal(text).intValue();
            }
        }
    }

    @Override
    public final long longValue() {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return new BigDecimal(text).longValue();
        }
    }

    @Override
    public final String toString() {
        return text;
    }

}
