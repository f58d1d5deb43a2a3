package app.torlanor.login;

import errors.LoginError;

/**
 * A login error for a refusal, keyed by a non-null message.
 */
public final class RefusedEvent extends LoginError {
    public final String message;

    public RefusedEvent(String message) {
        C2.j_2.e(message, "message");
        this.message = message;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RefusedEvent)) {
            return false;
        }
        return C2.j_2.a(this.message, ((RefusedEvent) other).message);
    }

    public int hashCode() {
        return this.message.hashCode();
    }

    public String toString() {
        return C2.i_2.h("Refused(message=", this.message, ")");
    }
}
