/*
 * Singleton adapter that exposes a reference to the four-argument StreamCapture constructor
 * (Activity, boolean, two Function1 values) as its function delegate. equals and hashCode both go
 * through that reference.
 */
package app.network;

import app.torlanor.login.StreamCapture;

import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.Function;

public final class MovieRepository implements FunctionAdapter {
    public static final MovieRepository INSTANCE = new MovieRepository();

    @Override
    public final Function getFunctionDelegate() {
        // A new reference object is built on every call, so equals and hashCode compare these
        // fresh references and never the adapter instances themselves.
        return new FunctionReferenceImpl(4, StreamCapture.class, "<init>", "<init>(Landroid/app/Activity;ZLkotlin/jvm/functions/Function1;Lkotlin/jvm/functions/Function1;)V", 0);
    }

    @Override
    public final boolean equals(Object obj) {
        if ((obj instanceof MovieRepository) && (obj instanceof FunctionAdapter)) {
            return getFunctionDelegate().equals(((FunctionAdapter) obj).getFunctionDelegate());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }
}
