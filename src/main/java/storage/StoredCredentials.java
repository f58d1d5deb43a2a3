package storage;

/** The email and password that "remember me" stored. */
public final class StoredCredentials {
    public final String email;
    public final String password;

    /**
     * The stored form reads the email first and then the password, so the argument order matters.
     */
    public StoredCredentials(String email, String password) {
        this.email = email;
        this.password = password;
    }
}
