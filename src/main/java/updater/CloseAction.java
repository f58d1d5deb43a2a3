/*
 * Kotlin function reference bound to an okhttp3 Response; invoking it closes that response and
 * returns Unit.
 */
package updater;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.FunctionReferenceImpl;


import kotlin.Unit;

public final class CloseAction extends FunctionReferenceImpl implements Function0 {
    public CloseAction(int arity, Object receiver, Class owner, String name, String signature, int flags, int unused) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public final Object invoke() {
        ((okhttp3.Response) this.receiver).close();
        return Unit.INSTANCE;
    }
}
