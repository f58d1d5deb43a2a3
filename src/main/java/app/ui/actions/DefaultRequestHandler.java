package app.ui.actions;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.AbstractCoroutineContextElement;

import kotlinx.coroutines.CoroutineExceptionHandler;

/**
 * Coroutine context element registered under {@link CoroutineExceptionHandler.Key}.
 */
public final class DefaultRequestHandler extends AbstractCoroutineContextElement implements CoroutineContext.Element {
    /**
     * The field starts out pointing at this element itself rather than null.
     */
    private volatile Object _preHandler = this;

    public DefaultRequestHandler() {
        super(CoroutineExceptionHandler.Key);
    }
}
