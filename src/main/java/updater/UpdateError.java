package updater;

/** The check could not tell: the manifest could not be fetched or read. */
public final class UpdateError implements UpdateEvent {
    /**
     * This is the one shared instance, so compare it with == or instanceof.
     */
    public static final UpdateError INSTANCE = new UpdateError();

    private UpdateError() {
    }
}
