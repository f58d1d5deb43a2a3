// Stand-in for datastore's internal OkioStorage, which the library copy of its holder in
// app/datastore/DataStoreHolder.java (which nothing starts) makes.
package datastore;

public final class FileStorage {
    public final Object serializer;
    public final DefaultCoordinatorProducer coordinatorProducer;
    public final ProduceFileLambda produceFile;

    public FileStorage(Object serializer, DefaultCoordinatorProducer coordinatorProducer, ProduceFileLambda produceFile) {
        this.serializer = serializer;
        this.coordinatorProducer = coordinatorProducer;
        this.produceFile = produceFile;
    }
}
