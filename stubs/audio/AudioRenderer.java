// Stand-in for media3's MediaCodecAudioRenderer and its private event dispatcher, which the library copy in app/task/AppController.java (the audio-sink error hook) reaches and which can't be used from
// outside its library as the copy names it.
package audio;

public class AudioRenderer {
    public RendererEvents eventDispatcher;
}
