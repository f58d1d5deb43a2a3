// Stand-in for datastore-preferences' PreferencesSerializer object, which the library copy of its holder in
// app/datastore/DataStoreHolder.java (which nothing starts) hands to the file storage.
package prefstore;

public final class PreferencesSerializer {
    public static final PreferencesSerializer INSTANCE = new PreferencesSerializer();
}
