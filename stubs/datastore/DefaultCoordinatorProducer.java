// Stand-in for datastore's internal coordinator producer, which the library copy of its holder in
// app/datastore/DataStoreHolder.java (which nothing starts) hands to the file storage.
package datastore;

public final class DefaultCoordinatorProducer {
    public static final DefaultCoordinatorProducer INSTANCE = new DefaultCoordinatorProducer();
}
