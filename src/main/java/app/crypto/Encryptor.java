package app.crypto;

import app.credentials.CredentialStore;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * AES-GCM for the stored credentials: a 12-byte IV and a 128-bit tag. The key lives in the AndroidKeyStore where the
 * device has one; where it has none (as on a host without that provider) a key is made once for the process.
 */
public final class Encryptor {
    private static final String ALIAS = "torlanor_credentials";
    public final int kind;

    public Encryptor(int kind) {
        this.kind = kind;
    }

    public CredentialStore encrypt(byte[] plain) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // No IV is passed, so the cipher picks a fresh one on each call; it must be stored with
        // the ciphertext.
        cipher.init(Cipher.ENCRYPT_MODE, key());
        return new CredentialStore(cipher.getIV(), cipher.doFinal(plain));
    }

    public byte[] decrypt(byte[] iv, byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // The tag length must be the 128 bits used when encrypting, or doFinal fails with
        // AEADBadTagException.
        cipher.init(Cipher.DECRYPT_MODE, key(), new GCMParameterSpec(128, iv));
        return cipher.doFinal(data);
    }

    /**
     * synchronized so two callers can't both find the alias missing and generate a key.
     */
    private synchronized SecretKey key() throws GeneralSecurityException {
        try {
            KeyStore store = KeyStore.getInstance("AndroidKeyStore");
            // load(null) opens the AndroidKeyStore, which has no file or password.
            store.load(null);
            // The key is generated once and then reused under ALIAS on later launches.
            if (!store.containsAlias(ALIAS)) {
                KeyGenerator generator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
                generator.init(new android.security.keystore.KeyGenParameterSpec.Builder(ALIAS,
                        android.security.keystore.KeyProperties.PURPOSE_ENCRYPT | android.security.keystore.KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(android.security.keystore.KeyProperties.BLOCK_MODE_GCM)
                        .setEncryptionPaddings(android.security.keystore.KeyProperties.ENCRYPTION_PADDING_NONE).build());
                return generator.generateKey();
            }
            return (SecretKey) store.getKey(ALIAS, null);
        } catch (GeneralSecurityException | java.io.IOException | RuntimeException noKeyStore) {
            // Any keystore failure falls back to the process key. Data encrypted with that key
            // can't be read once the process ends.
            return fileKey();
        }
    }

    private static SecretKey processKey;

    private static SecretKey fileKey() throws GeneralSecurityException {
        if (processKey == null) {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(256);
            processKey = generator.generateKey();
        }
        return processKey;
    }
}
