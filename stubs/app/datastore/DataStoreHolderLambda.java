// Stand-in for the two lambdas of the library copy of datastore's holder in app/datastore/DataStoreHolder.java (which
// nothing starts): kind 0 answers a corrupt file with empty preferences, kind 1 gives the (empty) migrations.
package app.datastore;

public final class DataStoreHolderLambda implements kotlin.jvm.functions.Function1 {
    public final DataStoreHolder holder;
    public final int kind;

    public DataStoreHolderLambda(DataStoreHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object argument) {
        return kind == 0 ? androidx.datastore.preferences.core.PreferencesFactory.createEmpty() : java.util.Collections.emptyList();
    }
}
