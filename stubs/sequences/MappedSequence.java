// Stand-in for the Kotlin standard library's mapped sequence under the name that the shrunk code calls it by; it hands each
// call on to the standard library (kotlin.sequences.SequencesKt).
package sequences;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public final class MappedSequence {
    public final Sequence sequence;

    public MappedSequence(OnceSequence source, Function1 transform, int kind) {
        this.sequence = SequencesKt.map(source.sequence, transform);
    }
}
