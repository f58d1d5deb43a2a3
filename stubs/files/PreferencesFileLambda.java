// Stand-in for datastore-preferences' produce-file lambda (the file under filesDir/datastore), which the library copy of
// its holder in app/datastore/DataStoreHolder.java (which nothing starts) makes.
package files;

import android.content.Context;

public final class PreferencesFileLambda {
    public final Context context;
    public final preferences.PreferenceDataStoreSingletonDelegate delegate;

    public PreferencesFileLambda(Context context, preferences.PreferenceDataStoreSingletonDelegate delegate, int arity) {
        this.context = context;
        this.delegate = delegate;
    }

    public java.io.File invoke() {
        return new java.io.File(context.getFilesDir(), "datastore/" + delegate.name + ".preferences_pb");
    }
}
