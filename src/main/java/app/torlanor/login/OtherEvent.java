package app.torlanor.login;

import errors.LoginError;

/**
 * A login error for an AJAX event that fits no other category; equality follows the event text.
 */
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
        return C2.j_2.a(this.event, ((OtherEvent) other).event);
    }

    public String toString() {
        return C2.i_2.h("Other(event=", this.event, ")");
    }
}
