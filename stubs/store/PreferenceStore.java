// Stand-in for datastore's DataStore<Preferences> under the shrunk name that the library copy of its
// PreferenceDataStore in app/util/DelegatingFlow.java (which nothing starts) wraps.
package store;

public interface PreferenceStore {
    Object collect(functions.ProgressListener collector, kotlin.coroutines.Continuation continuation);

    flows.ValueFlow getContext();
}
