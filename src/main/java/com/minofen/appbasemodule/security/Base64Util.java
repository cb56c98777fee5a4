/*
 * Encodes bytes to Base64 text and decodes it back. encode walks the input three bytes at a time
 * through a 64-entry lookup table and pads the tail. decode logs the calling thread and hands off
 * to decodeWithLength, which strips trailing padding and whitespace, folds each character into a
 * 6-bit accumulator and writes three bytes for every four characters.
 */
package com.minofen.appbasemodule.security;

import com.minofen.appbasemodule.utils.LogUtils;

import java.nio.charset.Charset;

public final class Base64Util {

    /**
     * Lookup table indexed by a 6-bit value; encode reads one entry for each output character.
     */
    private static final byte[] alphabet = {65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81, 82, 83, 84, 85, 86, 87, 88, 89, 90, 97, 98, 99, 100, 101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111, 112, 113, 114, 115, 116, 117, 118, 119, 120, 121, 122, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 43, 47};

    public static byte[] decode(byte[] in) {
        LogUtils.log ("decode thread id = " + Thread.currentThread().getId());
        return decodeWithLength(in, in.length);
    }

    public static byte[] decodeWithLength(byte[] in, int len) {
        // Upper bound on output size, taken from the raw length with whitespace included; fewer
        // than four characters decode to an empty array.
        int outBytes = (len / 4) * 3;
        if (outBytes == 0) {
            return new byte[0];
        }

        byte[] out = new byte[outBytes];

        int outIdx = 0;
        int buffer = 0;
        // counts only the base64 characters, white space is skipped
        int charCount = 0;

        // Count the '=' at end, as well as any ignorable white space.

        int equalsSigns = 0;

        // Walks back from the end, dropping whitespace and each '=' so the main loop sees only
        // data characters; input made only of padding or whitespace yields an empty array.
        while (true) {
            if (len == 0) {
                return new byte[0];
            }
            final byte lastChar;
            lastChar = in[len - 1];

            if (lastChar != '\n' && lastChar != '\r' && lastChar != ' ' && lastChar != '\t') {
                if (lastChar != '=') {
                    break;
                }
                ++equalsSigns;
            }
            --len;
        }

        for (int i = 0; i < len; ++i) {
            int ch = in[i];
            int value;

            if (ch == '\n' || ch == '\r' || ch == ' ' || ch == '\t') {
                continue;
            }
            if (ch >= 'A' && ch <= 'Z') {
                value = ch - 'A';
            } else if (ch >= 'a' && ch <= 'z') {
                // 'a' minus 'G' is 26, so lowercase letters map to 26 through 51.
                value = ch - 'G';
            } else if (ch >= '0' && ch <= '9') {
                value = ch - '0' + 52;
            } else if (ch == '+') {
                value = 62;
            } else if (ch == '/') {
                value = 63;
            } else {
                // Any character that is neither whitespace nor in the alphabet makes the whole
                // decode return null.
                return null;
            }

            // Only the low 24 bits are read back, so older bits shifting out of the int do not
            // matter.
            buffer = (buffer << 6) | (byte) value;
            // After each fourth data character, the low 24 bits hold three whole bytes.
            if (charCount % 4 == 3) {
                out[outIdx++] = (byte) (buffer >> 16);
                out[outIdx++] = (byte) (buffer >> 8);
                out[outIdx++] = (byte) buffer;
            }
            charCount++;
        }

        if (equalsSigns > 0) {
            // Pads the partial group out to 24 bits: for "TWE=" three characters give 18 bits,
            // shifting by 6 makes 24, and two bytes are written.
            buffer = buffer << (equalsSigns * 6);
            out[outIdx++] = (byte) (buffer >> 16);
            if (equalsSigns == 1) out[outIdx++] = (byte) (buffer >> 8);
        }

        // Trims the over-allocated buffer down to the bytes actually written.
        byte[] result = new byte[outIdx];
        System.arraycopy(out, 0, result, 0, outIdx);

        return result;
    }

    public static String encode(byte[] in) {
        // Room is over-allocated: 5 input bytes give 9 slots, of which 8 are used, and the
        // returned string takes only the written length.
        byte[] out = new byte[(in.length + 2) * 4 / 3];
        // end is the last multiple of three; the 0, 1 or 2 leftover bytes are handled by the
        // switch below.
        int end = in.length - in.length % 3;
        int shift = 0;
        int shift2 = 0;
        for (int index = 0; index < end; index += 3) {
            int i = shift + 1;
            // Each three-byte group splits into four 6-bit indexes, high bits first, and shift
            // moves forward by four per group.
            out[shift] = alphabet[(in[index] & 255) >> 2];
            int i2 = i + 1;
            out[i] = alphabet[((in[index] & 3) << 4) | ((in[index + 1] & 255) >> 4)];
            int i3 = i2 + 1;
            out[i2] = alphabet[((in[index + 1] & 15) << 2) | ((in[index + 2] & 255) >> 6)];
            shift = i3 + 1;
            out[i3] = alphabet[in[index + 2] & 63];
        }
        shift2 = shift;
        switch (in.length % 3) {
            // One leftover byte: two table characters followed by two padding bytes of value 61.
            case 1:
                int i4 = shift2 + 1;
                out[shift2] = alphabet[(in[end] & 255) >> 2];
                int i5 = i4 + 1;
                out[i4] = alphabet[(in[end] & 3) << 4];
                int i6 = i5 + 1;
                out[i5] = 61;
                shift2 = i6 + 1;
                out[i6] = 61;
                break;
            // Two leftover bytes: three table characters followed by one padding byte.
            case 2:
                int i7 = shift2 + 1;
                out[shift2] = alphabet[(in[end] & 255) >> 2];
                int i8 = i7 + 1;
                out[i7] = alphabet[((in[end] & 3) << 4) | ((in[end + 1] & 255) >> 4)];
                int i9 = i8 + 1;
                out[i8] = alphabet[(in[end + 1] & 15) << 2];
                int i10 = i9 + 1;
                out[i9] = 61;
                shift2 = i10;
                break;
        }
        // Empty input gives an empty string, since shift2 stays 0.
        return new String(out, 0, shift2, Charset.forName("US-ASCII"));
    }
}
