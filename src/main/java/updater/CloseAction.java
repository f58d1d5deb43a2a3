package updater;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.FunctionReferenceImpl;


import kotlin.Unit;

/**
 * Method reference whose call closes the receiver as an OpenResource.
 */
public final class CloseAction extends FunctionReferenceImpl implements Function0 {
    public CloseAction(int i, Object obj, Class cls, String str, String str2, int i2, int i3) {
        super(i, obj, cls, str, str2, i2);
    }

    @Override
    public final Object invoke() {
        ((okhttp3.Response) this.receiver).close();
        // Returns a placeholder value because the callback signature needs a result.
        return Unit.INSTANCE;
    }
}
