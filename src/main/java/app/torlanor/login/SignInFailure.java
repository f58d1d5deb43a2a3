/*
 * SignInResult for a failed attempt, holding a message that must be non-null and a branch string
 * that may be null; both take part in equality.
 */
package app.torlanor.login;

import app.torlanor.login.SignInResult;

public final class SignInFailure extends SignInResult {
    public final String branch;
    public final String message;

    public SignInFailure(String message, String branch) {
        super();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(message, "message");
        this.message = message;
        this.branch = branch;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SignInFailure)) {
            return false;
        }
        SignInFailure signInFailure = (SignInFailure) other;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.message, signInFailure.message)) {
            return false;
        }
        // A null branch matches only another null branch.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.branch, signInFailure.branch)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // The hash is 31 times the message hash plus the branch hash, using 0 for a null branch; a
        // message hashing to 2 with no branch gives 62.
        return (this.branch == null ? 0 : this.branch.hashCode()) + (this.message.hashCode() * 31);
    }

    public String toString() {
        return "Failure(message=" + this.message + ", branch=" + this.branch + ")";
    }
}
