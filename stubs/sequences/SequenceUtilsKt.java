// Stand-in for the Kotlin standard library's sequence functions under the name that the shrunk code calls it by; it hands each
// call on to the standard library (kotlin.sequences.SequencesKt).
package sequences;

import java.util.Iterator;
import java.util.List;
import kotlin.sequences.SequencesKt;

public final class SequenceUtilsKt {
    public static OnceSequence asSequence(Iterator iterator) {
        return new OnceSequence(SequencesKt.asSequence(iterator));
    }

    public static List toList(MappedSequence sequence) {
        return SequencesKt.toList(sequence.sequence);
    }
}
