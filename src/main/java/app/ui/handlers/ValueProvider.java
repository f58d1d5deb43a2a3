/*
 * Supplies a constant or a freshly built value by kind, for callers that need a zero-argument
 * function.
 */
package app.ui.handlers;

/**
 * Simple supplier. Kinds 0 and 1 return unit, and any other kind returns a new kotlinx.coroutines.internal.ContextScope.
 */
public final class ValueProvider implements kotlin.jvm.functions.Function0 {
    public final int kind;

    public ValueProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                return unit;
            case 1:
                return unit;
            default:
                // Each call builds a new scope on the empty context, so it has no job or
                // dispatcher and nothing is shared between calls.
                kotlin.coroutines.EmptyCoroutineContext context = kotlin.coroutines.EmptyCoroutineContext.INSTANCE;
                return new kotlinx.coroutines.internal.ContextScope(context);
        }
    }
}
