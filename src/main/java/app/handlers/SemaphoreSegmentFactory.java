/*
 * Function reference of arity two to createSegment. invoke unboxes the id through Number, so any
 * numeric box works. It returns a new SemaphoreSegment linked to the previous segment, with 0 as
 * the third argument.
 */
package app.handlers;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class SemaphoreSegmentFactory extends FunctionReferenceImpl implements Function2 {
    public static final SemaphoreSegmentFactory createSegment = new SemaphoreSegmentFactory(2, SemaphoreSegmentKt.class, "createSegment", "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1);

    public SemaphoreSegmentFactory(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object segmentId, Object prev) {
        long id = ((Number) segmentId).longValue();
        SemaphoreSegment semaphoreSegment = (SemaphoreSegment) prev;
        return new SemaphoreSegment(id, semaphoreSegment, 0);
    }
}
