// Stand-in for the Kotlin standard library's filter under the shrunk name that the first commit's code calls it by;
// each member hands on to the standard library (kotlin.sequences.SequencesKt).
package F2;

import java.util.Iterator;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

/** The elements of the sequence that the predicate keeps (kind 0) or drops (kind 1). */
public final class d implements Sequence {
    private final Sequence filtered;

    public d(Sequence source, Function1 predicate, int kind) {
        this.filtered = kind == 0 ? SequencesKt.filter(source, predicate) : SequencesKt.filterNot(source, predicate);
    }

    @Override
    public Iterator iterator() {
        return filtered.iterator();
    }
}
