/*
 * Logs, through StreamCapture.log, the marker that SignInUtils.parseMarker reads from a watch
 * page's data-user result.
 */
package app.torlanor.login;

import android.webkit.ValueCallback;

public final class WatchMarkerCallback implements ValueCallback {
    @Override
    public final void onReceiveValue(Object value) {
        String marker = (String) value;
        StreamCapture.log("watch page finished marker=" + SignInUtils.parseMarker(marker));
    }
}
