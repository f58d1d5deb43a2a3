/*
 * Wraps a CancellableContinuationImpl so that a waiter can be resumed on behalf of a Completer.
 * Every call except tryResume goes to the delegate unchanged. tryResume hands the delegate a
 * ReleaseOnCancel token built from the owner and this wrapper. After a successful resume it clears
 * the owner's field through the owner's atomic updater.
 */
package app.handlers;

import coroutines.Symbol;

import kotlin.coroutines.CoroutineContext;

import coroutines.CancellableContinuation;
import coroutines.CancellableContinuationImpl;
import coroutines.ReleaseOnCancel;
import coroutines.Waiter;

import functions.TriCallback;

import internal.Segment;

/**
 * Continuation wrapper that clears the owner of its {@link Completer} when a
 * resume through {@link #tryResume} succeeds.
 */
public final class CoroutineWrapper implements CancellableContinuation, Waiter {
    public final Completer owner;
    public final CancellableContinuationImpl delegate;

    public CoroutineWrapper(Completer owner, CancellableContinuationImpl delegate) {
        this.owner = owner;
        this.delegate = delegate;
    }

    @Override
    public final void cancel(Segment cause, int mode) {
        this.delegate.cancel(cause, mode);
    }

    @Override
    public final CoroutineContext getContext() {
        return delegate.context;
    }

    @Override
    public final void resumeWith(Object result) {
        delegate.resumeWith(result);
    }

    @Override
    public final Symbol tryResume(Object value, TriCallback prepareOnCancel) {
        Completer completer = owner;
        ReleaseOnCancel token = new ReleaseOnCancel(completer, this);
        Symbol resumed = this.delegate.tryResume(value, token);
        // A null symbol means the resume did not take, so the owner's field is left as it was.
        if (resumed != null) {
            Completer.UPDATER.set(completer, null);
        }

        return resumed;
    }

    @Override
    public final void completeResume(Object token) {
        delegate.completeResume(token);
    }
}
