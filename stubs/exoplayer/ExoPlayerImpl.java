// Stand-in for media3's package-private ExoPlayerImpl as the audio-focus copy in app/ui/handlers/DelayedAction.java
// (kind 1, which nothing starts) reaches it: its play-when-ready state and update.
package exoplayer;

public class ExoPlayerImpl {
    public boolean playWhenReady;

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void updatePlayWhenReady(int playerCommand, int reason, boolean playWhenReady) {
        this.playWhenReady = playWhenReady && playerCommand != -1;
    }
}
