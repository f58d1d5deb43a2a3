// Stand-in for datastore's internal migration init task, which the library copy of its holder in
// app/datastore/DataStoreHolder.java (which nothing starts) makes from its migrations.
package datastore;

import java.util.List;

public final class MigrationLambda {
    public final List migrations;

    public MigrationLambda(List migrations, Object continuation) {
        this.migrations = migrations;
    }
}
