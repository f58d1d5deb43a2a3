/*
 * Shared task plumbing: a Handler on the main looper and two single-thread executors, one for io
 * work and one for disk work, each running its jobs one at a time in submission order.
 */
package app.task;

import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.internal.Intrinsics;

import app.task.WorkerThreadFactory;

import app.task.TaskJob;

public abstract class TaskRunner {
  public static final Handler mainHandler = new Handler(Looper.getMainLooper());
  public static final ExecutorService ioExecutor;
  public static final ExecutorService diskExecutor;

  static {
    ExecutorService ioService = Executors.newSingleThreadExecutor(new WorkerThreadFactory(1));
    Intrinsics.checkNotNullExpressionValue(ioService, "newSingleThreadExecutor(...)");
    ioExecutor = ioService;
    ExecutorService diskService = Executors.newSingleThreadExecutor(new WorkerThreadFactory(2));
    Intrinsics.checkNotNullExpressionValue(diskService, "newSingleThreadExecutor(...)");
    diskExecutor = diskService;
  }

  /**
   * Runs task on the disk thread through a TaskJob with callback and mode 1, and returns a new
   * handle for the caller to keep.
   */
  public static TaskHandle submit(Function0 task, Function1 callback) {
    TaskHandle handle = new TaskHandle();
    diskExecutor.execute(new TaskJob(handle, task, callback, 1));
    return handle;
  }
}
