/*
 * LoginError carrying a refusal message, which must be non-null or the constructor throws;
 * equality and hashing depend on the message text alone, so two refusals with identical text are
 * equal.
 */
package app.torlanor.login;

import app.torlanor.login.LoginError;

public final class RefusedEvent extends LoginError {
    public final String message;

    public RefusedEvent(String message) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(message, "message");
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
        return kotlin.jvm.internal.Intrinsics.areEqual(this.message, ((RefusedEvent) other).message);
    }

    public int hashCode() {
        return this.message.hashCode();
    }

    public String toString() {
        return "Refused(message=" + this.message + ")";
    }
}
