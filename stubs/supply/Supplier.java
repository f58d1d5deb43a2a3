// Stand-in for the supplier interface that ExoPlayer.Builder takes, under the name the copy implements, which the library copy in app/task/AppController.java (the track-selector supplier) reaches and which can't be used from
// outside its library as the copy names it.
package supply;

public interface Supplier {
    Object get();
}
