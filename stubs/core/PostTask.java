// Stand-in for the posted block that kotlinx-coroutines-android's HandlerContext cancels, as MainActionHandler's kind 0
// copy names it.
package core;

public final class PostTask implements Runnable {
    @Override
    public void run() {
    }
}
