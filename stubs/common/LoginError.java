// Stand-in for the Kotlin standard library's listOf(element) under the shrunk name that ProgressLoader calls it by;
// it hands on to the one stand-in for it, listutil.ListHelpers.
package common;

import java.util.List;
import listutil.ListHelpers;

public final class LoginError {
    public static List describe(Object element) {
        return ListHelpers.listOf(element);
    }
}
