/*
 * Stateless SignInResult for success: any two instances are equal, the hash is a fixed constant to
 * match, and toString names one fixed branch.
 */
package app.torlanor.login;

import app.torlanor.login.SignInResult;

public final class SignInSuccess extends SignInResult {
    public boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof SignInSuccess)) {
                return false;
            }
        }
        return true;
    }

    public int hashCode() {
        return -456484957;
    }

    public String toString() {
        return "Success(branch=marker-signed-in)";
    }
}
