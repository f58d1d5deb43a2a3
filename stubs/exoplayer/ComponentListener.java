// Stand-in for media3's ExoPlayerImpl.ComponentListener (the audio focus manager's player control) as the copy in
// app/ui/handlers/DelayedAction.java (kind 1, which nothing starts) reaches it: its player.
package exoplayer;

public final class ComponentListener {
    public ExoPlayerImpl player;
}
