package updater;

import kotlin.jvm.functions.Function0;

import runtime.MethodRef;

import resources.OpenResource;

import results.NoValue;

/**
 * Method reference whose call closes the receiver as an OpenResource.
 */
public final class CloseAction extends MethodRef implements Function0 {
    public CloseAction(int i, Object obj, Class cls, String str, String str2, int i2, int i3) {
        super(i, obj, cls, str, str2, i2, i3);
    }

    @Override
    public final Object invoke() {
        ((OpenResource) this.receiver).close();
        // Returns a placeholder value because the callback signature needs a result.
        return NoValue.INSTANCE;
    }
}
