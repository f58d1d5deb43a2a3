// Stand-in for kotlinx-coroutines-android's HandlerContext as the delay-cancel copy in MainActionHandler (kind 0,
// which nothing starts) reaches it: its handler.
package app.ui.actions;

public final class HandlerScheduler {
    public android.os.Handler handler;
}
