/*
 * Singleton adapter that exposes a reference to the three-argument LoginSession constructor
 * (Activity, Function0, Function1) as its function delegate. equals and hashCode both go through
 * that reference.
 */
package app.network;

import app.torlanor.login.LoginSession;

import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.Function;

public final class LoginRepository implements FunctionAdapter {
    public static final LoginRepository INSTANCE = new LoginRepository();

    @Override
    public final Function getFunctionDelegate() {
        // A new reference object is built on every call, so equals and hashCode compare these
        // fresh references and never the adapter instances themselves.
        return new FunctionReferenceImpl(3, LoginSession.class, "<init>", "<init>(Landroid/app/Activity;Lkotlin/jvm/functions/Function0;Lkotlin/jvm/functions/Function1;)V", 0);
    }

    @Override
    public final boolean equals(Object obj) {
        if ((obj instanceof LoginRepository) && (obj instanceof FunctionAdapter)) {
            return getFunctionDelegate().equals(((FunctionAdapter) obj).getFunctionDelegate());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }
}
