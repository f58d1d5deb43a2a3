package app.util;

import kotlin.coroutines.Continuation;

import flows.ValueFlow;

import functions.ProgressListener;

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
    public final Object collect(ProgressListener progressListener, Continuation continuation) {
        // The watch decision is wrapped before it reaches the delegate.
        DelegatingTransform transform = new DelegatingTransform(progressListener, null);
        Object resultCollect = this.delegate.collect(transform, continuation);
        return resultCollect;
    }

    @Override
    public final ValueFlow getContext() {
        return this.delegate.getContext();
    }
}
