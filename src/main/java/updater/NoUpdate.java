package updater;

/** The check found no newer version. */
public final class NoUpdate implements UpdateEvent {
    /**
     * This is the one shared instance, so compare it with == or instanceof.
     */
    public static final NoUpdate INSTANCE = new NoUpdate();

    private NoUpdate() {
    }
}
