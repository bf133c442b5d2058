/*
 * Encrypts and decrypts strings with triple DES in CBC mode with PKCS5 padding. The keys and
 * 8-byte IVs are constants, and ciphertext is carried as Android Base64 text with DEFAULT flags.
 * The primary key and IV serve both directions. decryptTripleDesSecondary uses a second key and IV
 * and has no matching encrypt method.
 */
package com.fennoren.ziliao.util.crypto;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class TripleDesCipher {

    private final static String primaryKey = "PLACEHOLDER_3DES_KEY_PRIMARY";
    private final static String primaryIv = "201612$6";
    private final static String charsetName = "utf-8";

    private final static String secondaryKey = "PLACEHOLDER_3DES_KEY_SECONDARY";
    private final static String secondaryIv = "201709$E";

    public static String encryptTripleDes(String plainText) throws Exception {
        // DESedeKeySpec takes the first 24 bytes of the key and throws if fewer are available.
        DESedeKeySpec keySpec = new DESedeKeySpec(primaryKey.getBytes());
        SecretKey key = SecretKeyFactory.getInstance("desede").
                generateSecret(keySpec);

        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
        // CBC needs an 8-byte IV, and each IV constant is 8 ASCII characters, so it gives exactly
        // 8 bytes.
        cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(primaryIv.getBytes()));

        byte[] plainTextBytes = plainText.getBytes(charsetName);
        byte[] cipherText = cipher.doFinal(plainTextBytes);

        // DEFAULT flags wrap long output with line breaks, which Base64.decode in the decrypt
        // methods accepts.
        return Base64.encodeToString(cipherText, Base64.DEFAULT);
    }

    public static String decryptTripleDes(String encryptedStr) throws Exception {
        DESedeKeySpec keySpec = new DESedeKeySpec(primaryKey.getBytes());
        SecretKey key = SecretKeyFactory.getInstance("desede").
                generateSecret(keySpec);

        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(primaryIv.getBytes()));

        // Plaintext bytes are read as UTF-8, matching the encoding used in encryptTripleDes.
        return new String(cipher.doFinal(Base64.decode(encryptedStr, Base64.DEFAULT)), charsetName);
    }

    public static String decryptTripleDesSecondary(String encryptedStr) throws Exception {
        DESedeKeySpec keySpec = new DESedeKeySpec(secondaryKey.getBytes());
        SecretKey key = SecretKeyFactory.getInstance("desede").
                generateSecret(keySpec);

        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
        // Must use the secondary key and IV together; pairing it with the primary IV would corrupt
        // the first decrypted block.
        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(secondaryIv.getBytes()));

        return new String(cipher.doFinal(Base64.decode(encryptedStr, Base64.DEFAULT)), charsetName);
    }
}
