// Stand-in for the map look-up with a default that UpdateTask's heartbeat copy (caseId 3) uses.
package web;

import app.util.NameKey;
import store.NameStore;

public final class WebViewFactory {
    public static Object getOrDefault(NameStore store, NameKey key, Object fallback) {
        Object value = store.asMap().get(key);
        return value != null ? value : fallback;
    }
}
