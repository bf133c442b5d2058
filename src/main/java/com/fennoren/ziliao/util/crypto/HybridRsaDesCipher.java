/*
 * Encrypts data with DES under a fixed passphrase, then encrypts that passphrase with an RSA
 * public key taken from an X.509 certificate file, and returns both as Base64 strings in a map.
 * decryptPayload reverses this with a PKCS#8 private key read from app assets. Every method is
 * static and builds a fresh Cipher per call. cipherEncrypt and cipherDecrypt take the algorithm
 * name, so the same two methods serve both DES and RSA.
 */
package com.fennoren.ziliao.util.crypto;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 数据采用DES方式加密， DES秘钥采用RSA方式加密.
 */
public class HybridRsaDesCipher {
    /**
     * Bare algorithm names with no mode or padding, so the provider's default transformation
     * applies for each.
     */
    static String desAlgorithm = "DES";
    static String rsaAlgorithm = "RSA";
    static String charsetName = "UTF-8";

    private final static String privateKeyFileName = "private.server";
    private final static String publicKeyFileName = "public_key.der";

    /**
     * Used for every payload, both as the DES key and as the plaintext that gets RSA-encrypted
     * into "key".
     */
    private static String passphrase = "PLACEHOLDER_DES_KEY";

    private static byte[] desEncryptWithKey(byte[] data, String key) throws Exception {
        SecretKey secretKey = createDesKey(key);
        byte[] result = cipherEncrypt(data, secretKey, desAlgorithm);
        return result;
    }

    private static byte[] desDecryptWithKey(byte[] encryptedData, String key) throws Exception {
        SecretKey secretKey = createDesKey(key);
        byte[] result = cipherDecrypt(encryptedData, secretKey, desAlgorithm);
        return result;
    }

    public static SecretKey createDesKey(String key) throws Exception {
        // DESKeySpec uses the first 8 bytes of the key and throws InvalidKeyException if fewer are
        // given; getBytes() here uses the platform default charset.
        DESKeySpec desKeySpec = new DESKeySpec(key.getBytes());
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(desAlgorithm);
        SecretKey secretKey = keyFactory.generateSecret(desKeySpec);
        return secretKey;
    }

    /**
     * Order matters: data is DES-encrypted with passphrase before the passphrase itself is
     * RSA-encrypted. The map entries "data" and "key" correspond to decryptPayload's encryptData
     * and encryptKey arguments.
     */
    static HashMap<String, String> buildEncryptedPayload(byte[] data) throws Exception {
        data = desEncryptWithKey(data, passphrase);
        String encryptData = Base64Util.encode(data);
        byte[] keyBytes = passphrase.getBytes(charsetName);
        keyBytes = rsaEncryptWithPublicKey(keyBytes);
        String encryptKey = Base64Util.encode(keyBytes);

        HashMap<String, String> encMap = new HashMap<>();
        encMap.put("data", encryptData);
        encMap.put("key", encryptKey);
        return encMap;
    }

    public static String decryptPayload(Context context, String encryptKey,
                                        String encryptData) throws Exception {
        byte[] data = Base64Util.decode(encryptData);
        byte[] keyBytes = Base64Util.decode(encryptKey);
        // The key must be RSA-decrypted first, because the recovered UTF-8 text is the DES key
        // needed for data.
        keyBytes = rsaDecryptWithPrivateKey(keyBytes, context);
        String key = new String(keyBytes, charsetName);
        byte[] result = desDecryptWithKey(data, key);

        return new String(result, charsetName);
    }

    public static byte[] rsaEncryptWithPublicKey(byte[] data) throws Exception {
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        // A relative path, resolved against the process working directory rather than the app's
        // assets.
        FileInputStream in = new FileInputStream(publicKeyFileName);
        Certificate c = cf.generateCertificate(in);
        in.close();
        PublicKey publicKey = c.getPublicKey();

        return cipherEncrypt(data, publicKey, rsaAlgorithm);
    }

    public static byte[] rsaDecryptWithPrivateKey(byte[] data, Context context) throws Exception {
        // Reads the whole asset into memory in 1024-byte chunks, and the bytes must form a PKCS#8
        // DER private key.
        InputStream inputStream = context.getResources().getAssets().open("private_key_der.keystore");
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        int s = 0;
        byte[] temp = new byte[1024];
        // read returns the count of bytes filled, or -1 at end of stream, so only the filled part
        // of temp is copied.
        while ((s = inputStream.read(temp)) != -1) {
            bo.write(temp, 0, s);
        }
        inputStream.close();
        KeyFactory keyFactory = KeyFactory.getInstance(rsaAlgorithm);
        PrivateKey privateKey = keyFactory.generatePrivate(new PKCS8EncodedKeySpec(bo.toByteArray()));

        return cipherDecrypt(data, privateKey, rsaAlgorithm);
    }

    public static byte[] cipherEncrypt(byte[] data, Key key, String algorithm)
            throws Exception {
        Cipher cipher = Cipher.getInstance(algorithm);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(data);
    }

    public static byte[] cipherDecrypt(byte[] data, Key key, String algorithm)
            throws Exception {
        Cipher cipher = Cipher.getInstance(algorithm);
        cipher.init(Cipher.DECRYPT_MODE, key);
        return cipher.doFinal(data);
    }

    public static void generateAndPrintRsaKeys() throws Exception {
        KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(rsaAlgorithm);
        keyPairGenerator.initialize(1024);
        KeyPair keyPair = keyPairGenerator.generateKeyPair();
        RSAPublicKey rsaPublicKey = (RSAPublicKey) keyPair.getPublic();
        RSAPrivateKey rsaPrivateKey = (RSAPrivateKey) keyPair.getPrivate();

        rsaPublicKey.getModulus();
        rsaPrivateKey.getPrivateExponent();
    }
}
