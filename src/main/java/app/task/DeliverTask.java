/*
 * Runnable that hands a finished value to a callback, wrapped in a Result, unless the task's
 * handle was cancelled first. Both mode branches run the same code, so mode does not change
 * behaviour.
 */
package app.task;

import app.task.Result;

import kotlin.jvm.functions.Function1;

public final class DeliverTask implements Runnable {
  public final int mode;
  public final TaskHandle source;
  public final Function1 callback;
  public final Object payload;

  public DeliverTask(TaskHandle source, Function1 valueCallback, Object result, int mode) {
    this.mode = mode;
    this.source = source;
    this.callback = valueCallback;
    this.payload = result;
  }

  @Override
  public final void run() {
    int i = this.mode;
    switch (i) {
      case 0: {
        TaskHandle handle = this.source;
        Function1 valueCallback = this.callback;
        Object result = this.payload;
        // The cancelled flag is read only when run executes, so cancelling after the callback has
        // run has no effect.
        if (!handle.cancelled) {
          valueCallback.invoke(new Result(result));
        }
        return;
      }
      default: {
        TaskHandle handle = this.source;
        Function1 valueCallback = this.callback;
        Object result = this.payload;
        if (!handle.cancelled) {
          valueCallback.invoke(new Result(result));
        }
        return;
      }
    }
  }
}
