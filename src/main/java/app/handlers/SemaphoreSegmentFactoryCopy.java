/*
 * Same behaviour as SemaphoreSegmentFactory: an arity-two reference to createSegment whose invoke
 * unboxes the id through Number. It then builds a new SemaphoreSegment after the given previous
 * segment, passing 0 as the third argument.
 */
package app.handlers;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class SemaphoreSegmentFactoryCopy extends FunctionReferenceImpl implements Function2 {
    public static final SemaphoreSegmentFactoryCopy createSegment = new SemaphoreSegmentFactoryCopy(2, SemaphoreSegmentKt.class, "createSegment", "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1);

    public SemaphoreSegmentFactoryCopy(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object segmentId, Object prev) {
        long id = ((Number) segmentId).longValue();
        SemaphoreSegment semaphoreSegment = (SemaphoreSegment) prev;
        return new SemaphoreSegment(id, semaphoreSegment, 0);
    }
}
