package updater;

/** What an update check found: an AvailableUpdate, NoUpdate or UpdateError. */
public interface UpdateEvent {
}
