// Stand-in for media3's AudioSink.Listener under the names the copy implements, which the library copy in app/task/AppController.java (the audio-sink error hook) reaches and which can't be used from
// outside its library as the copy names it.
package sink;

public interface SinkListener {
}
