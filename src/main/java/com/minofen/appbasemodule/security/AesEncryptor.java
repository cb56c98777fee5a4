/*
 * Encrypts bytes with AES in CBC mode with PKCS5 padding under a caller's key and IV, and returns
 * the ciphertext as the ASCII bytes of its Base64Util encoding.
 */
package com.minofen.appbasemodule.security;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesEncryptor {

    private static byte[] defaultIv = new byte[] { 0x01, 0x02, 0x03, 0x04, 0x05,
            0x06, 0x07, 0x08 };

    public static byte[] encrypt(byte[] data, byte[] aesKey, byte[] iv)
            throws Exception {
        // The key length picks the AES variant, and Cipher.init rejects keys that are not 16, 24
        // or 32 bytes long.
        SecretKeySpec key = new SecretKeySpec(aesKey, "AES");
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
        byte[] dataRet = c.doFinal(data);
        return Base64Util.encode(dataRet).getBytes();

    }
}
