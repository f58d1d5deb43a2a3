// Stand-in for the preferences map that the copy of Firebase's heartbeat bookkeeping in UpdateTask (caseId 3, which
// nothing starts) edits, keyed by the repo's NameKey copy of Preferences.Key, and its look-up with a default.
package store;

import app.util.NameKey;
import java.util.LinkedHashMap;
import java.util.Map;

public final class NameStore {
    private final Map<NameKey, Object> values = new LinkedHashMap<>();

    public void set(NameKey key, Object value) {
        values.put(key, value);
    }

    public void remove(NameKey key) {
        values.remove(key);
    }

    public Map<NameKey, Object> asMap() {
        return values;
    }

    public static Object getOrDefault(NameStore store, NameKey key, Object fallback) {
        Object value = store.asMap().get(key);
        return value != null ? value : fallback;
    }
}
