// Stand-in for kotlinx-coroutines' Job.cancel() under the shrunk name that ResultHandler calls it by; it hands on to
// the job itself.
package jobs;

import kotlinx.coroutines.Job;

public final class JobUtils {
    public static void cancel(Job job) {
        job.cancel(null);
    }
}
