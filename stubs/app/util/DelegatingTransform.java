// Stand-in for datastore's update lambda that wraps a collector, which the library copy of its PreferenceDataStore in
// app/util/DelegatingFlow.java (which nothing starts) passes on; it hands each value on to the wrapped collector.
package app.util;

public final class DelegatingTransform implements kotlinx.coroutines.flow.FlowCollector {
    public final kotlinx.coroutines.flow.FlowCollector collector;
    public final Object continuation;

    public DelegatingTransform(kotlinx.coroutines.flow.FlowCollector collector, Object continuation) {
        this.collector = collector;
        this.continuation = continuation;
    }

    @Override
    public Object emit(Object value, kotlin.coroutines.Continuation continuation) {
        return collector.emit(value, continuation);
    }
}
