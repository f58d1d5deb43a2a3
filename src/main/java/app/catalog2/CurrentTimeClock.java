/*
 * Wraps System.currentTimeMillis as a no-argument function that returns the time boxed as a Long,
 * with one shared instance.
 */
package app.catalog2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/** A function reference to {@link System#currentTimeMillis()}. */
public final class CurrentTimeClock extends FunctionReferenceImpl implements Function0 {
    /**
     * The shared instance that MovieRepository takes as its clock. Arity 0 matches the call that
     * takes no arguments.
     */
    public static final CurrentTimeClock instance = new CurrentTimeClock(0, System.class, "currentTimeMillis", "currentTimeMillis()J", 0);

    public CurrentTimeClock(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke() {
        return Long.valueOf(System.currentTimeMillis());
    }
}
