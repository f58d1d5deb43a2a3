// Stand-in for media3's DRM-session event, which the library copy in app/task/AppController.java (the DRM-session hooks) reaches and which can't be used from
// outside its library as the copy names it.
package session;

public final class SessionEvent {
}
