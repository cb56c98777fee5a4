/*
 * Hashes data with MD5, SHA1 or another named MessageDigest algorithm and renders the digest as
 * lowercase hex. hashString turns a string into ASCII bytes, logs the input, passes the bytes to
 * digest, then logs and returns the hex text. Algorithm gives its name through toString, so a
 * constant's toString can be passed where a type string is expected.
 */
package com.minofen.appbasemodule.security;

import com.minofen.appbasemodule.utils.LogUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtil {

    static String md5Algorithm = "MD5";
    static String sha1Algorithm = "SHA1";

    private static final String[] HEX_DIGITS = new String[] { "0", "1", "2", "3",
            "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };

    /**
     * Writes two hex digits per byte, high nibble first, so 0x3c becomes "3c"; forDigit yields
     * lowercase letters.
     */
    private static String toHexString(byte[] data) {
        StringBuilder builder = new StringBuilder(2 * data.length);
        for (int i = 0; i < data.length; i++) {
            builder.append(Character.forDigit((data[i] & 0xf0) >> 4, 16));
            builder.append(Character.forDigit(data[i] & 0xf, 16));
        }
        return builder.toString();
    }

    public enum Algorithm{
        MD5(md5Algorithm),
        SHA1(sha1Algorithm);

        private String algorithmName;

        private Algorithm(String algorithmName) {
            this.algorithmName = algorithmName;
        }

        @Override
        public String toString() {
            return algorithmName;
        }
    }
    public static String hashString(String str,String type) {
        LogUtils.log ( "getHashCode = "+ str  + " type = " + type);
        // Characters outside ASCII are replaced during encoding, so strings that differ only in
        // those characters hash the same.
        String result = digest(str.getBytes(Charset.forName("ASCII")),type);
        LogUtils.log ( "result = " + result );
        return result;
    }

    public static String digest(byte[] input, String algorithm) {
        byte[] result = null;
        try {
            // A fresh MessageDigest on each call keeps concurrent callers from sharing digest
            // state.
            MessageDigest messageDigest = MessageDigest.getInstance(algorithm
                    .toString());
            messageDigest.update(input);
            result = messageDigest.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return toHexString(result);
    }
}
