/*
 * Static helpers that turn a long into its shortest big-endian bytes and convert byte arrays to
 * Base64 text and to and from lowercase hex.
 */
package payment.core;

import android.util.Base64;

import java.nio.ByteBuffer;

public final class ByteUtils {

    /**
     * Writes the value big-endian into 8 bytes and drops leading zero bytes: 256 gives {0x01,
     * 0x00}, 0 gives an empty array, and a negative value keeps all 8 bytes; a null argument
     * throws NullPointerException on unboxing.
     */
    public static byte[] toMinimalBytes(Long value) {
        byte[] longBytes = ByteBuffer.allocate(Long.BYTES).putLong(value).array();
        int firstNonzero;
        for (firstNonzero = 0; (firstNonzero < longBytes.length) && (longBytes[firstNonzero] == 0); firstNonzero++) {}

        int minimalLength = longBytes.length - firstNonzero;
        byte[] minimalBytes = new byte[minimalLength];
        System.arraycopy(longBytes, firstNonzero, minimalBytes, 0, minimalLength);

        return minimalBytes;
    }

    public static String toBase64(byte[] bytes) {
        String base64;
        try {
            // NO_WRAP keeps the output on one line; if decoding with the UTF8 charset name throws,
            // the bytes are decoded with the platform default charset instead.
            base64 = new String(Base64.encode(bytes, Base64.NO_WRAP), "UTF8");
        } catch (Exception e2) {
            base64 = new String(Base64.encode(bytes, Base64.NO_WRAP));
        }
        return base64;
    }

    public static String toHex(byte[] bytes) {
        if (bytes == null) {
            return null;
        }

        char[] hexDigits = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF maps negative bytes to 0..255, so (byte) -1 becomes "ff" instead
            // of a negative table index.
            int b = bytes[i] & 0xFF;
            hexDigits[i * 2] = HEX_DIGITS[b >>> 4];
            hexDigits[i * 2 + 1] = HEX_DIGITS[b & 0x0F];
        }

        return new String(hexDigits);
    }

    /**
     * Converts hex-encoded data from hex string into byte array.
     */
    public static byte[] fromHex(String hex) {
        byte[] data = null;
        // Null, empty or non-hex input returns null; otherwise each pair of digits becomes one
        // byte, high digit first, so "0aFF" gives {0x0a, (byte) 0xff}.
        if (hex != null && hex.matches("[0-9a-fA-F]+")) {
            int len = hex.length();
            data = new byte[len / 2];
            for (int i = 0; i < len; i += 2) {
                data[i / 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4)
                        + Character.digit(hex.charAt(i + 1), 16));
            }
        }
        return data;
    }

    /**
     * Lowercase digits indexed by nibble value, so toHex always emits lowercase.
     */
    public static final char[] HEX_DIGITS = "0123456789abcdef" .toCharArray();
}
