/*
 * Turns a plain callback on MutablePreferences into a two-argument suspend lambda. invoke makes a
 * fresh instance bound to the given preferences and continuation, then runs its body at once. The
 * body calls the callback on those preferences, with no suspension point in between.
 */
package app.datastore;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class DataStoreUpdateContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;
    public final Function1 $callback;

    public DataStoreUpdateContinuation(Function1 callback, Continuation continuation) {
        super(2, continuation);
        this.$callback = callback;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object continuation) {
        // create returns a new instance rather than changing this one, so each call keeps its own
        // preferences value.
        DataStoreUpdateContinuation dataStoreUpdateContinuation = (DataStoreUpdateContinuation) create((MutablePreferences) obj, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        // The result of invokeSuspend is ignored, and invoke always returns Unit after the
        // callback has run.
        dataStoreUpdateContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override // suspend.SuspendLambda
    public final Continuation create(Object obj, Continuation continuation) {
        DataStoreUpdateContinuation dataStoreUpdateContinuation = new DataStoreUpdateContinuation(this.$callback, continuation);
        dataStoreUpdateContinuation.value = obj;
        return dataStoreUpdateContinuation;
    }

    @Override // suspend.SuspendLambda
    public final Object invokeSuspend(Object obj) {
        // throwOnFailure rethrows if the resume value is a failed result. For the Unit that invoke
        // passes, it does nothing.
        ResultKt.throwOnFailure(obj);
        this.$callback.invoke((MutablePreferences) this.value);
        return Unit.INSTANCE;
    }
}
