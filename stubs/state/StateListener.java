// Stand-in for a library state listener, which the library copy in app/task/AppController.java (the DRM-session hooks) reaches and which can't be used from
// outside its library as the copy names it.
package state;

public interface StateListener {
}
