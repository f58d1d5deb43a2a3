// Stand-in for the Kotlin standard library's sequence functions under the shrunk name that the first commit's code calls it by;
// each member hands on to the standard library (kotlin.sequences.SequencesKt).
package F2;

import java.util.Iterator;
import java.util.List;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public final class g {
    /** asSequence */
    public static Sequence D(Iterator iterator) {
        return SequencesKt.asSequence(iterator);
    }

    /** toList */
    public static List E(Sequence sequence) {
        return SequencesKt.toList(sequence);
    }
}
