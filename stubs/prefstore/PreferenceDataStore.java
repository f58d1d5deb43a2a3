// Stand-in for datastore-preferences' PreferenceDataStore, which the library copy of its holder in
// app/datastore/DataStoreHolder.java (which nothing starts) wraps around the store; it keeps the preferences in memory.
package prefstore;

import androidx.datastore.preferences.core.MutablePreferences;

public final class PreferenceDataStore {
    public final Object delegate;
    public final MutablePreferences preferences = androidx.datastore.preferences.core.PreferencesFactory.createEmpty().toMutablePreferences();

    public PreferenceDataStore(Object delegate) {
        this.delegate = delegate;
    }
}
