package app.util;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import kotlinx.coroutines.flow.FlowCollector;

import store.PreferenceStore;

/**
 * Passes collect and getContext through to the wrapped store, wrapping the collector first.
 */
public final class DelegatingFlow implements PreferenceStore {
    public final PreferenceStore delegate;

    public DelegatingFlow(PreferenceStore delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        // The collector is wrapped before it reaches the delegate.
        DelegatingTransform transform = new DelegatingTransform(collector, null);
        Object resultCollect = this.delegate.collect(transform, continuation);
        return resultCollect;
    }

    @Override
    public final Flow getContext() {
        return this.delegate.getContext();
    }
}
