// Stand-in for media3's SequenceableLoader.Callback under the names the copy implements, which the library copy in app/task/AppController.java (the HLS preparation hooks) reaches and which can't be used from
// outside its library as the copy names it.
package source;

public interface SequenceableLoaderCallback {
    void onReady(SequenceableLoader loader);
}
