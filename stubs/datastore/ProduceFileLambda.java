// Stand-in for datastore's internal produce-file lambda, which the library copy of its holder in
// app/datastore/DataStoreHolder.java (which nothing starts) wraps around its file lambda.
package datastore;

public final class ProduceFileLambda {
    public final int arity;
    public final Object produceFile;

    public ProduceFileLambda(int arity, Object produceFile) {
        this.arity = arity;
        this.produceFile = produceFile;
    }
}
