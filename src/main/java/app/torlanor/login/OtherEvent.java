/*
 * LoginError wrapping an event string; two instances are equal when their strings are equal, and
 * hashCode calls the string's hashCode, so it expects a non-null event.
 */
package app.torlanor.login;

import app.torlanor.login.LoginError;

public final class OtherEvent extends LoginError {
    public final String event;

    public OtherEvent(String event) {
        this.event = event;
    }

    public int hashCode() {
        return this.event.hashCode();
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OtherEvent)) {
            return false;
        }
        return kotlin.jvm.internal.Intrinsics.areEqual(this.event, ((OtherEvent) other).event);
    }

    public String toString() {
        return "Other(event=" + this.event + ")";
    }
}
