// Stand-in for datastore's DataStore<Preferences> under the name that the library copy of its PreferenceDataStore in
// app/util/DelegatingFlow.java (which nothing starts) wraps: it collects into a flow collector and gives its flow.
package store;

public interface PreferenceStore {
    Object collect(kotlinx.coroutines.flow.FlowCollector collector, kotlin.coroutines.Continuation continuation);

    kotlinx.coroutines.flow.Flow getContext();
}
