/*
 * LoginError recording a redirect target, which the constructor rejects if null; equals and
 * hashCode use only the target, so events with the same target string compare equal, and toString
 * prints it as Redirect(target=...).
 */
package app.torlanor.login;

import app.torlanor.login.LoginError;

public final class RedirectEvent extends LoginError {
    public final String target;

    public RedirectEvent(String target) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(target, "target");
        this.target = target;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RedirectEvent)) {
            return false;
        }
        return kotlin.jvm.internal.Intrinsics.areEqual(this.target, ((RedirectEvent) other).target);
    }

    public int hashCode() {
        return this.target.hashCode();
    }

    public String toString() {
        return "Redirect(target=" + this.target + ")";
    }
}
