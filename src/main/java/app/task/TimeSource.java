/*
 * Zero-argument Kotlin function reference to System.currentTimeMillis; INSTANCE is shared, and
 * each invoke returns the current wall-clock milliseconds boxed as a Long.
 */
package app.task;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class TimeSource extends FunctionReferenceImpl implements Function0 {
  public static final TimeSource INSTANCE = new TimeSource(0, System.class, "currentTimeMillis", "currentTimeMillis()J", 0);

  @Override // functions.Function0
  public final Object invoke() {
    return Long.valueOf(System.currentTimeMillis());
  }

  public TimeSource(int arity, Class owner, String name, String signature, int flags) {
    super(arity, owner, name, signature, flags);
  }
}
