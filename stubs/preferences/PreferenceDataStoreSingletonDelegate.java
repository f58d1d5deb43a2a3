// Stand-in for datastore-preferences' internal singleton delegate, which the library copy of its holder in
// app/datastore/DataStoreHolder.java (which nothing starts) fills once under its lock.
package preferences;

public final class PreferenceDataStoreSingletonDelegate {
    public final String name;
    public final Object corruptionHandler;
    public final Object produceMigrations;
    public final kotlinx.coroutines.CoroutineScope scope;
    public final Object lock = new Object();
    public volatile prefstore.PreferenceDataStore INSTANCE;

    public PreferenceDataStoreSingletonDelegate(String name, Object corruptionHandler, Object produceMigrations, kotlinx.coroutines.CoroutineScope scope) {
        this.name = name;
        this.corruptionHandler = corruptionHandler;
        this.produceMigrations = produceMigrations;
        this.scope = scope;
    }
}
