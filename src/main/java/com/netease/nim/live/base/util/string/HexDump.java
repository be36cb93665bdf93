package com.netease.nim.live.base.util.string;

/**
 * Turns bytes into lower-case hex text, two characters a byte (used by MD5 for its digests).
 */
public class HexDump {

    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static String toHex(byte[] data) {
        // Null in gives null out; an empty array gives "".
        if (data == null) {
            return null;
        }
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            // The mask drops the sign bits. Byte 0xAB (-85) >> 4 is -6, and & 0x0f gives 10, so
            // 'a'. The low nibble 11 gives 'b', so the pair is "ab".
            out[i * 2] = HEX_DIGITS[(data[i] >> 4) & 0x0f];
            out[i * 2 + 1] = HEX_DIGITS[data[i] & 0x0f];
        }
        return new String(out);
    }
}
