/*
 * Gives each holder a preferences data store for a file name, creating the store once per name and
 * sharing it among all holders that use that name. A static concurrent map keeps one delegate per
 * name. The constructor fetches or creates that delegate, then builds the store lazily under the
 * delegate's lock, from file storage, a migration task and a coroutine scope on the IO dispatcher.
 * The holder keeps the resulting store. updateData hands an edit callback to a blocking coroutine
 * runner.
 */
package app.datastore;

import android.content.Context;

import app.catalog3.CursorMapper;

import kotlin.coroutines.CoroutineContext;

import coroutines.CoroutineSupport;

import datastore.DataStoreImpl;
import datastore.DefaultCoordinatorProducer;
import datastore.FileStorage;
import datastore.MigrationLambda;
import datastore.ProduceFileLambda;

import files.PreferencesFileLambda;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.CallableReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference2Impl;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.collections.CollectionsKt;

import preferences.PreferenceDataStoreSingletonDelegate;

import prefstore.PreferenceDataStore;
import prefstore.PreferencesSerializer;

import kotlin.reflect.KProperty;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

public final class DataStoreHolder {
    public final PreferenceDataStore dataStore;
    public final String fileName;
    public final ThreadLocal initGuard;
    /**
     * One delegate per file name, so holders for the same file share its store.
     */
    public static final ConcurrentHashMap<String, PreferenceDataStoreSingletonDelegate> DELEGATES = new ConcurrentHashMap<>();
    /**
     * Describes the dataStore getter as a property reference. Only its first entry is used, in a
     * non-null check just before the delegate is read.
     */
    public static final KProperty[] DATA_STORE_PROPERTIES = {new PropertyReference2Impl(DataStoreHolder.class, "dataStore", "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 0)};

    public DataStoreHolder(Context context, String name) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(name, "name");
        this.fileName = name;
        this.initGuard = new ThreadLocal();
        DataStoreHolderLambda corruptionLambda = new DataStoreHolderLambda(this, 0);
        CursorMapper cursorMapper = new CursorMapper(9, corruptionLambda);
        DataStoreHolderLambda migrationsLambda = new DataStoreHolderLambda(this, 1);
        // SupervisorJob keeps a failure in one child coroutine from cancelling the scope's other
        // children.
        CoroutineContext coroutineContext = Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null));
        CoroutineScope contextScope = CoroutineScopeKt.CoroutineScope(coroutineContext);
        // computeIfAbsent runs the factory only for a new name, so concurrent constructors get one
        // delegate per name. Later holders get the existing delegate, and the mapper, lambda and
        // scope they just built are not stored in it.
        PreferenceDataStoreSingletonDelegate delegate = DELEGATES.computeIfAbsent(name, key -> new PreferenceDataStoreSingletonDelegate(key, cursorMapper, migrationsLambda, contextScope));
        Intrinsics.checkNotNullParameter(DATA_STORE_PROPERTIES[0], "property");
        // This is double-checked creation: a read without the lock first, then a second check
        // under delegate.lock, so only the first thread to get the lock builds the store.
        PreferenceDataStore preferenceDataStore = delegate.INSTANCE;
        if (preferenceDataStore == null) {
            synchronized (delegate.lock) {
                if (delegate.INSTANCE == null) {
                    // Only the application context is handed on to the file lambda and the
                    // migrations, never the caller's context.
                    Context applicationContext = context.getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
                    // The migrations lambda, given the application context, returns the list that
                    // becomes the single MigrationLambda init task below.
                    List list = (List) migrationsLambda.invoke(applicationContext);
                    PreferencesFileLambda fileLambda = new PreferencesFileLambda(applicationContext, delegate, 1);
                    PreferencesSerializer serializer = PreferencesSerializer.INSTANCE;
                    ProduceFileLambda produceFileLambda = new ProduceFileLambda(2, fileLambda);
                    DefaultCoordinatorProducer coordinatorProducer = DefaultCoordinatorProducer.INSTANCE;
                    FileStorage fileStorage = new FileStorage(serializer, coordinatorProducer, produceFileLambda);
                    List initTasks = CollectionsKt.listOf(new MigrationLambda(list, null));
                    DataStoreImpl dataStoreImpl = new DataStoreImpl(fileStorage, initTasks, cursorMapper, contextScope);
                    // The DataStoreImpl is wrapped twice in PreferenceDataStore. The outer wrapper
                    // is what the delegate caches and every holder for this name receives.
                    PreferenceDataStore innerDataStore = new PreferenceDataStore(dataStoreImpl);
                    delegate.INSTANCE = new PreferenceDataStore(innerDataStore);
                }
                preferenceDataStore = delegate.INSTANCE;
                // After the locked block, INSTANCE was either set by this thread or already
                // present, and checkNotNull asserts that.
                Intrinsics.checkNotNull(preferenceDataStore);
            }
        }
        this.dataStore = preferenceDataStore;
    }

    /**
     * Wraps this holder and the callback in a DataStoreEditLambda and passes it to
     * CoroutineSupport.runBlocking. The method returns when that call returns.
     */
    public final void updateData(Function1 callback) {
        CoroutineSupport.runBlocking(new DataStoreEditLambda(this, callback, null));
    }
}
