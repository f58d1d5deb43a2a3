// Stand-in for the keys and look-up of Firebase's heartbeat storage that UpdateTask's caseId 3 copy reads.
package prefs;

import app.util.NameKey;
import java.util.Map;
import java.util.Set;
import store.NameStore;

public final class NameRegistry {
    public static final NameKey lastNameKey = new NameKey("last-used-date");
    public static final NameKey countKey = new NameKey("fire-count");

    /** The key whose set holds the name, or null. */
    public static NameKey keyContaining(NameStore store, String name) {
        for (Map.Entry<NameKey, Object> entry : store.asMap().entrySet()) {
            if (entry.getValue() instanceof Set && ((Set) entry.getValue()).contains(name)) {
                return entry.getKey();
            }
        }
        return null;
    }
}
