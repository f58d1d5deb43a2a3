package app.ui.actions;

import coroutinecontext.ContextElement;
import coroutinecontext.ContextElementBase;

import coroutines.ExceptionHandlerKey;

/**
 * Coroutine context element registered under {@link ExceptionHandlerKey}.
 */
public final class DefaultRequestHandler extends ContextElementBase implements ContextElement {
    /**
     * The field starts out pointing at this element itself rather than null.
     */
    private volatile Object _preHandler = this;

    public DefaultRequestHandler() {
        super(ExceptionHandlerKey.INSTANCE);
    }
}
