package app.credentials;

/** What Encryptor.encrypt gives: the IV (first) and the ciphertext with its tag (second). */
public final class CredentialStore {
    /**
     * Both are byte arrays, and decrypt takes them back in the same order.
     */
    public final Object first;
    public final Object second;

    public CredentialStore(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
