/*
 * Provides hybrid encryption helpers. Data is encrypted with a random 8-byte DES key, and that key
 * is encrypted with RSA. decrypt reverses this: it recovers the DES key with RSA, then decrypts
 * the data with it. Outputs are Base64 strings without line breaks. The encrypt methods throw on
 * failure, while the decrypt path logs the error and returns null.
 */
package app.core;

import android.util.Base64;

import java.security.Key;
import java.security.KeyFactory;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class MediaRepository {

    private static final String EMPTY_STRING = "";

    private static final String DES_ALGORITHM = "DES";
    private static final String RSA_ALGORITHM = "RSA";
    private static final String DES_CIPHER_TRANSFORMS = "DES/ECB/PKCS5Padding";
    private static final String RSA_CIPHER_TRANSFORMS = "RSA/ECB/PKCS1Padding";

    private static final String SECURITY_UTILS_TAG = "SecurityUtils";

    /**
     * Encrypt data by des
     */
    public static String encryptDes(byte[] originBytes, byte[] desKeyBytes) throws Throwable {
        // Null or empty input returns the empty string before any key is checked.
        if (originBytes == null || originBytes.length == 0) {
            return EMPTY_STRING;
        }
        // DESKeySpec uses the first 8 bytes of the key and throws InvalidKeyException if fewer
        // than 8 are given.
        DESKeySpec desKeySpec = new DESKeySpec(desKeyBytes);
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(DES_ALGORITHM);
        SecretKey desKey = keyFactory.generateSecret(desKeySpec);
        Cipher cipher = Cipher.getInstance(DES_CIPHER_TRANSFORMS);
        cipher.init(Cipher.ENCRYPT_MODE, desKey);
        byte[] doFinal = cipher.doFinal(originBytes);
        // Base64.DEFAULT wraps lines every 76 characters; removing newlines yields a single-line
        // string.
        return Base64.encodeToString(doFinal, Base64.DEFAULT).replace("\n", "");
    }

    /**
     * Decrypt data by des
     *
     * @param encryptedData encrypted result
     */
    private static String decryptDes(String encryptedData, byte[] desKeyBytes) {
        try {
            Cipher cipher = Cipher.getInstance(DES_CIPHER_TRANSFORMS);
            int mode = Cipher.DECRYPT_MODE;
            Key key = SecretKeyFactory.getInstance(DES_ALGORITHM).generateSecret(new DESKeySpec(desKeyBytes));
            cipher.init(mode, key);
            // The decrypted bytes are turned into text with the platform default charset.
            return new String(cipher.doFinal(Base64.decode(encryptedData, Base64.DEFAULT)));
        } catch (Exception e) {
            AppLog.logError(SECURITY_UTILS_TAG, "decryptData " + e.getMessage());
            return null;
        }
    }


    /**
     * Decrypt DES key by RSA
     *
     * @param encryptedKey encrypted key
     */
    private static byte[] decryptRsa(String encryptedKey) {
        try {
            Cipher cipher = Cipher.getInstance(RSA_CIPHER_TRANSFORMS);
            cipher.init(Cipher.DECRYPT_MODE,
                    KeyFactory.getInstance(RSA_ALGORITHM).generatePrivate(new PKCS8EncodedKeySpec(Base64.decode("", Base64.DEFAULT))));
            // Any failure, including a bad key or bad padding, is logged and yields null.
            // decryptDes then fails on the null key and also returns null.
            return cipher.doFinal(Base64.decode(encryptedKey, Base64.DEFAULT));
        } catch (Exception e) {
            AppLog.logError(SECURITY_UTILS_TAG, "decryptKey " + e.getMessage());
            return null;
        }
    }

    /**
     * @return encrypted data
     */
    public static String encryptRsa(byte[] originBytes) throws Throwable {
        return encryptRsaWithKey(originBytes, Base64.decode("", Base64.DEFAULT));
    }

    /**
     * @param rsaPublicKey rsa key
     * @return encrypted data
     */
    public static String encryptRsaWithKey(byte[] originBytes, byte[] rsaPublicKey) throws Throwable {
        // Null or empty input returns the empty string without building a key.
        if (originBytes == null || originBytes.length == 0) {
            return EMPTY_STRING;
        }
        KeyFactory keyFactory = KeyFactory.getInstance(RSA_ALGORITHM);
        // The key bytes must be a DER-encoded X.509 SubjectPublicKeyInfo, or generatePublic
        // throws.
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(rsaPublicKey);
        Cipher cipher = Cipher.getInstance(RSA_CIPHER_TRANSFORMS);
        cipher.init(Cipher.ENCRYPT_MODE, keyFactory.generatePublic(keySpec));
        // PKCS#1 padding limits input to the key size minus 11 bytes, so a 2048-bit key accepts at
        // most 245 bytes; longer input throws.
        byte[] result = cipher.doFinal(originBytes);
        String encoded = new String(Base64.encodeToString(result, Base64.DEFAULT));
        return encoded.replace("\n", "");
    }

    /**
     * Generate random bytes
     *
     * @param length random bytes length
     * @return random bytes with input length
     */
    private static byte[] randomBytes(int length) {
        // SecureRandom makes the generated key bytes unpredictable.
        Random random = new SecureRandom();
        byte[] bytes = new byte[length];
        random.nextBytes(bytes);
        return bytes;
    }

    /**
     * Decrypts the DES key with the RSA private key, then the data with that DES key.
     *
     * @param encryptedData encrypted data
     * @param encodedKey    encoded key
     * @return final decrypted data
     */
    public static String decrypt(String encryptedData, String encodedKey) {
        // Returns null if either the RSA step or the DES step fails.
        return decryptDes(encryptedData, decryptRsa(encodedKey));
    }

    /**
     * Generate DES key
     *
     * @return DES key bytes
     */
    public static byte[] generateDesKey() {
        // Eight bytes is the length DESKeySpec reads as a DES key.
        return randomBytes(8);
    }
}
