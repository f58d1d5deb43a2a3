package app.torlanor.login;

import errors.LoginError;

/**
 * A login error for a redirect; the target must not be null, and equality follows it.
 */
public final class RedirectEvent extends LoginError {
    public final String target;

    public RedirectEvent(String target) {
        C2.j_2.e(target, "target");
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
        return C2.j_2.a(this.target, ((RedirectEvent) other).target);
    }

    public int hashCode() {
        return this.target.hashCode();
    }

    public String toString() {
        return C2.i_2.h("Redirect(target=", this.target, ")");
    }
}
