/*
 * Handles RSA encryption and decryption through the Bouncy Castle provider. The public methods
 * load a serialized KeyPair from the asset "apprelease.server", encrypt text to hex through
 * HexUtil, and turn hex back into text. keyPair, keyFile and keyPairGenerator are static, so all
 * instances share them, and every load overwrites keyPair. generateKeyPair, saveKeyPair,
 * loadKeyPairFromFile and isKeyFileInvalid all dereference keyFile, which has to point at the
 * store file before any of them runs.
 */
package com.fennoren.ziliao.util.crypto;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.InvalidParameterException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.Date;

import javax.crypto.Cipher;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateFormatUtils;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * @Description: RSA秘钥管理类
 */
public class RsaKeyManager {
    private static final String RSA_ALGORITHM = "RSA";
    private static final String KEY_STORE_PATH = "/key.keystore";
    private static final int KEY_LENGTH = 1024;

    /**
     * One provider instance is reused for every Cipher.getInstance call in this class.
     */
    private static final Provider provider = new BouncyCastleProvider();
    private final Context context;
    private static KeyPairGenerator keyPairGenerator = null;
    private static KeyPair keyPair = null;
    private static File keyFile = null;

    public RsaKeyManager(Context context) {
        this.context = context;
    }

    private String getKeyStorePath() {
        // Takes the classpath root and appends "/key.keystore" to its parent directory, so a root
        // of "/app/classes/" gives "/app/key.keystore".
        String path = RsaKeyManager.class.getResource("/").getPath();
        return new File(path).getParent() + KEY_STORE_PATH;
    }

    /**
     * 从asset读取key
     */
    public KeyPair loadKeyPairFromAssets() {
        // Each call reopens and deserializes the asset. A failure prints the stack trace and
        // returns null, and the stream is closed in either case.
        ObjectInputStream ois = null;
        try {
            ois = new ObjectInputStream(context.getResources().getAssets().open("apprelease.server"));
            // Also stores the pair in the shared static keyPair.
            keyPair = (KeyPair) ois.readObject();
            return keyPair;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Load keyPair from key store file.
     */
    private static KeyPair loadKeyPairFromFile() {
        ObjectInputStream ois = null;
        try {
            ois = new ObjectInputStream(new FileInputStream(keyFile));
            keyPair = (KeyPair) ois.readObject();
            return keyPair;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Use keyStoreFile instance to check is key store file is invalid.
     *
     * @return key store file is invalid.
     */
    private static boolean isKeyFileInvalid() {
        // True when the file is missing or is a directory; any regular file, even an empty one,
        // counts as valid.
        return !keyFile.exists() || keyFile.isDirectory();
    }


    /**
     * Generate keypair.
     */
    private static synchronized KeyPair generateKeyPair() {
        try {
            final SecureRandom random = new SecureRandom(DateFormatUtils.format(new Date(), "yyyyMMdd").getBytes());
            keyPairGenerator.initialize(KEY_LENGTH, random);
            keyPair = keyPairGenerator.generateKeyPair();
            // The pair is saved before it is returned, and a save failure is only printed, so the
            // pair is still returned.
            saveKeyPair(keyPair);
            return keyPair;
        } catch (InvalidParameterException ex) {
            System.out.println("KeyPairGenerator does not support a key length of " + KEY_LENGTH + ".");
        } catch (NullPointerException ex) {
            System.out.println("RSAUtils#KEY_PAIR_GEN is null, can not generate KeyPairGenerator instance.");
        }
        return null;
    }


    /**
     * Save keyPair instance to key store file.
     *
     * @param keyPair the KeyPair instance will be saved.
     */
    private static void saveKeyPair(KeyPair keyPair) {
        ObjectOutputStream oos = null;
        try {
            // Serializes the whole KeyPair object, which loadKeyPairFromFile reads back with
            // readObject.
            oos = new ObjectOutputStream(new FileOutputStream(keyFile));
            oos.writeObject(keyPair);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                oos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 公钥加密
     */
    public String encrypt(String text) {
        // If the asset can't be loaded, keyPair is null and the resulting exception inside the try
        // is caught, so null is returned.
        final KeyPair keyPair = loadKeyPairFromAssets();
        // Uses the platform default charset, the same one decrypt uses in new String, so text
        // round-trips through the pair of methods.
        final byte[] data = text.getBytes();
        try {
            final byte[] encrypt = encryptBytes((RSAPublicKey) keyPair.getPublic(), data);
            return new String(HexUtil.toHex(encrypt));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    private static byte[] encryptBytes(PublicKey publicKey, byte[] data) throws Exception {
        final Cipher cipher = Cipher.getInstance(RSA_ALGORITHM, provider);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);

        return cipher.doFinal(data);
    }

    /**
     * 私钥解密
     */
    public String decrypt(String text) {
        // Null, empty or whitespace-only input returns null before any key is loaded.
        if (StringUtils.isBlank(text))
            return null;

        KeyPair keyPair = loadKeyPairFromAssets();
        try {
            final byte[] bytes = HexUtil.fromHex(text);
            byte[] decrypt = decryptBytes((RSAPrivateKey) keyPair.getPrivate(), bytes);
            return new String(decrypt);
        } catch (Exception e) {
            // Reports the wrapped cause's message when there is one, otherwise the exception's own
            // message.
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            System.out.println(String.format("\"%s\" Decryption failed. Cause: %s", text, cause.getMessage()));
        }
        return null;

    }

    public static byte[] decryptBytes(PrivateKey privateKey, byte[] raw) throws Exception {
        final Cipher cipher = Cipher.getInstance(RSA_ALGORITHM, provider);
        cipher.init(Cipher.DECRYPT_MODE, privateKey);

        return cipher.doFinal(raw);
    }

}
