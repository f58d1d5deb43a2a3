// Stand-in for the Kotlin standard library's constrained-once sequence under the name that the shrunk code calls it by; it hands each
// call on to the standard library (kotlin.sequences.SequencesKt).
package sequences;

import kotlin.sequences.Sequence;

public final class OnceSequence {
    public final Sequence sequence;

    public OnceSequence(Sequence sequence) {
        this.sequence = sequence;
    }
}
