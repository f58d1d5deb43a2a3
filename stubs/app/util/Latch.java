// Stand-in for the library latch holder that DispatchTask's default kind (a library copy that nothing starts) waits on.
package app.util;

import java.util.concurrent.CountDownLatch;

public final class Latch {
    public final CountDownLatch countDownLatch = new CountDownLatch(1);
}
