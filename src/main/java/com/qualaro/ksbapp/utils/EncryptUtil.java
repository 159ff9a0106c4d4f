/*
 * Encrypts and decrypts strings with AES, turning UTF-8 text into Base64 ciphertext and back. ECB
 * mode takes its key straight from the key string's bytes, and CBC mode adds a constant IV. Text
 * only round-trips through the encrypt and decrypt methods of the same mode with the same key.
 * Null inputs give "" or null, depending on the method.
 */
package com.qualaro.ksbapp.utils;

import Decoder.BASE64Decoder;
import Decoder.BASE64Encoder;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptUtil {
    /**
     * The key is the UTF-8 bytes of kkey, so it must be a valid AES key length (16, 24 or 32
     * bytes) or init throws. Either input being null returns "" instead. A 5-byte content pads to
     * one 16-byte block, which encodes to 24 Base64 characters.
     */
    public static String aesEncrypt(String content, String kkey) throws Exception {
        if (content != null && kkey != null) {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            SecretKeySpec key = new SecretKeySpec(kkey.getBytes("utf-8"), "AES");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] result = cipher.doFinal(content.getBytes("utf-8"));
            BASE64Encoder encoder = new BASE64Encoder();
            return encoder.encode(result);
        } else {
            return "";
        }
    }

    /**
     * A null key or one that is not exactly 16 characters returns null. The length is counted in
     * characters, but the bytes come from the platform default charset, so only a 16-character
     * single-byte key gives the 16-byte AES key. A null content throws NullPointerException at
     * getBytes.
     */
    public static String aesEncryptForCBC(String content, String kkey) throws Exception {
        if (null == kkey) {
            return null;
        }
        if (kkey.length() != 16) {
            return null;
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        byte[] raw = kkey.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");

        // aesDecryptForCBC uses the same IV literal, and it is needed to recover the first block.
        IvParameterSpec iv = new IvParameterSpec("5412369548521236".getBytes());

        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
        byte[] result = cipher.doFinal(content.getBytes("utf-8"));
        BASE64Encoder encoder = new BASE64Encoder();
        return encoder.encode(result);
    }

    // Copies the key bytes into a 16-byte array, zero-padded or truncated
    private static SecretKeySpec getKey(String kkey) throws Exception {
        byte[] raw = kkey.getBytes();
        byte[] data = new byte[16];
        for (int i = 0; i < raw.length && i < data.length; i++) {
            data[i] = raw[i];
        }
        return new SecretKeySpec(data, "AES");
    }


    /**
     * Reverses aesEncrypt by Base64-decoding, decrypting and stripping the padding. A wrong key or
     * corrupted text throws to the caller, unlike the CBC variant.
     */
    public static String aesDecrypt(String content, String kkey) throws Exception {
        if (content != null && kkey != null) {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            SecretKeySpec key = new SecretKeySpec(kkey.getBytes("utf-8"), "AES");
            cipher.init(Cipher.DECRYPT_MODE, key);
            BASE64Decoder decoder = new BASE64Decoder();
            byte[] result = cipher.doFinal(decoder.decodeBuffer(content));
            return new String(result, "utf-8");
        } else {
            return "";
        }
    }

    /**
     * The key length is not checked here, and the key is read as UTF-8. A bad key, bad Base64 or
     * bad padding is caught and returns null, while a null input returns "".
     */
    public static String aesDecryptForCBC(String content, String kkey) throws Exception {
        if (content != null && kkey != null) {
            try {
                byte[] raw = kkey.getBytes("utf-8");
                SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                IvParameterSpec iv = new IvParameterSpec("5412369548521236".getBytes());

                cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
                BASE64Decoder decoder = new BASE64Decoder();
                byte[] result = cipher.doFinal(decoder.decodeBuffer(content));
                return new String(result, "utf-8");
            } catch (Exception e) {
                return null;
            }
        } else {
            return "";
        }
    }
}
