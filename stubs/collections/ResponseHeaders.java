// Stand-in for the Kotlin standard library's empty map under the shrunk name that the WebView client calls it by.
package collections;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.Set;

public final class ResponseHeaders extends AbstractMap<String, String> {
    public static final ResponseHeaders EMPTY = new ResponseHeaders();

    @Override
    public Set<Entry<String, String>> entrySet() {
        return Collections.emptySet();
    }
}
