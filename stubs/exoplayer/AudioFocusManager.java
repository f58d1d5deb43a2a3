// Stand-in for media3's package-private AudioFocusManager as the copy in app/ui/handlers/DelayedAction.java (kind 1,
// which nothing starts) reaches it.
package exoplayer;

public final class AudioFocusManager {
    public ComponentListener playerControl;
    public int audioFocusState;

    public void setAudioFocusState(int audioFocusState) {
        this.audioFocusState = audioFocusState;
    }

    /**
     * Does nothing here; media3's abandons held focus through AudioManager.
     */
    public void abandonAudioFocusIfHeld() {
    }
}
