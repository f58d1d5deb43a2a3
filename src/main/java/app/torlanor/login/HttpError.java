/*
 * LoginError that carries an HTTP status; equals and hashCode use only that status, so two errors
 * built with the same code, say 503, compare equal and hash alike.
 */
package app.torlanor.login;

import app.torlanor.login.LoginError;

public final class HttpError extends LoginError {
    public final int status;

    public HttpError(int status) {
        this.status = status;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(this.status);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HttpError)) {
            return false;
        }
        return this.status == ((HttpError) other).status;
    }

    public String toString() {
        return "HttpError(status=" + this.status + ")";
    }
}
