// Stand-in for a library session holder, which the library copy in app/task/AppController.java (the track-selector supplier) reaches and which can't be used from
// outside its library as the copy names it.
package session;

public final class SessionContext {
    public Object context;
}
