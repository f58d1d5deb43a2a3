/*
 * Runnable holding a session and a numeric id that selects which session action to run; JsBridge
 * posts it with id 2 onto the session's handler.
 */
package app.torlanor.login;

public final class DelayedTask implements Runnable {
    public final LoginSession session;
    public final int id;

    public DelayedTask(LoginSession loginSession, int id) {
        this.id = id;
        this.session = loginSession;
    }

    @Override
    public final void run() {
        // Id 0 logs the phase and fails the session as timed out, 1 starts verification, and any
        // other id flags the login request as sent.
        switch (this.id) {
            case 0:
                LoginSession loginSession = this.session;
                LoginSession.log("timeout phase=" + loginSession.phase);
                loginSession.fail("Sign-in took too long. Check the connection and try again.", "error", true);
                return;
            case 1:
                this.session.verify("grace period over");
                return;
            default:
                LoginSession sentSession = this.session;
                // A finished session is left unchanged.
                if (!sentSession.finished) {
                    sentSession.submitSent = true;
                    LoginSession.log("ajax Login request sent");
                    return;
                }
                return;
        }
    }
}
