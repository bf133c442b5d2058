// The Triple DES encoding of some replies and requests of the app's protocol (the app's
// util.crypto.TripleDesCipher): the same algorithm with the key and IV read from that class, so
// there is one place that holds them.
package appserver;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * Encodes and decodes Base64 text with Triple DES (CBC, PKCS5 padding), reading key and IV by
 * reflection from the app's cipher class on every call; failures throw Fail -1.
 */
final class Crypto {

    private Crypto() {
    }

    private static String field(String name) throws Exception {
        Class<?> c = Class.forName("com.fennoren.ziliao.util.crypto.TripleDesCipher");
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return (String) f.get(null);
    }

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("desede").generateSecret(new DESedeKeySpec(field("primaryKey").getBytes())),
                new IvParameterSpec(field("primaryIv").getBytes()));
        return cipher;
    }

    static String encrypt(String plain) {
        try {
            return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new AppServer.Fail(-1, "Encoding failed: " + e);
        }
    }

    static String decrypt(String encoded) {
        try {
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getMimeDecoder().decode(encoded)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new AppServer.Fail(-1, "Decoding failed: " + e);
        }
    }
}
