// Stand-in for a library session store, which the library copy in app/task/AppController.java (the DRM-session hooks) reaches and which can't be used from
// outside its library as the copy names it.
package session;

public final class SessionStore {
}
