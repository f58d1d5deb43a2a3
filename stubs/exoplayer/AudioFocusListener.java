// Stand-in for media3's AudioFocusManager.AudioFocusListener as the copy in app/ui/handlers/DelayedAction.java (kind 1,
// which nothing starts) reaches it: the manager it belongs to.
package exoplayer;

public final class AudioFocusListener {
    public AudioFocusManager manager;
}
