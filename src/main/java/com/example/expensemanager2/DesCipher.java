/*
 * Encrypts and decrypts with DES in CBC mode and PKCS5 padding, passing ciphertext around as
 * Base64 text without padding or line breaks. Encrypt and decrypt derive the key and IV the same
 * way, so decrypt can only read back what encrypt produced with the same key string. Errors from
 * the crypto calls are rethrown without being declared, except in decryptToString, which swallows
 * them.
 */
package com.example.expensemanager2;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesCipher {
    public DesCipher() {
        super();
    }

    /**
     * Uses the platform default charset, as does decryptToString when it rebuilds the text, so
     * both sides must run with matching charsets.
     */
    public static String encryptString(String key, String sourceString) {

        return encrypt(key, sourceString.getBytes());
    }

    public static String encrypt(String key, byte[] bytes) {
        try {
            // DESKeySpec takes the first 8 bytes of the key string's encoding and throws if there
            // are fewer than 8.
            DESKeySpec keySpec = new DESKeySpec(key.getBytes());
            SecretKey generated = SecretKeyFactory.getInstance("DES")
                    .generateSecret(keySpec);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            // The IV is a fixed constant shared with decrypt; changing it in only one of the two
            // methods makes earlier ciphertext unreadable.
            IvParameterSpec iv = new IvParameterSpec("12345678".getBytes());
            cipher.init(Cipher.ENCRYPT_MODE, generated, iv);
            bytes = cipher.doFinal(bytes);
            // These Base64 flags must match the ones decryptToString decodes with.
            return Base64.encodeToString(bytes, android.util.Base64.NO_PADDING | android.util.Base64.NO_WRAP);

        } catch (Exception e) {
            // The cause is wrapped in a plain Exception and passed through sneakyThrow, so callers
            // receive a checked exception that the method signature does not declare.
            throw sneakyThrow(new Exception(e));
        }
    }

    public static String decryptToString(String key, String data) {
        // Stays empty if decoding or decryption fails for any reason, so an empty result may mean
        // failure as well as empty plaintext.
        java.lang.String sBack = "";
        byte[] bs;
        try {
            bs = decrypt(key, Base64.decode(data, android.util.Base64.NO_PADDING | android.util.Base64.NO_WRAP));
            sBack = new String(bs);
        } catch (Exception e) {

        }
        return sBack;
    }

    public static byte[] decrypt(String key, byte[] data) {
        try {
            DESKeySpec keySpec = new DESKeySpec(key.getBytes());
            SecretKey generated = SecretKeyFactory.getInstance("DES")
                    .generateSecret(keySpec);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            IvParameterSpec iv = new IvParameterSpec("12345678".getBytes());
            cipher.init(Cipher.DECRYPT_MODE, generated, iv);
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw sneakyThrow(new Exception(e));
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
