/*
 * Runs a BufferedDecoder on its own named thread, calling decodeOnce repeatedly until it returns
 * false.
 */
package decoder;

import decoding.BufferedDecoder;

public final class DecoderThread extends Thread {
    public final BufferedDecoder decoder;

    public DecoderThread(BufferedDecoder simpleDecoder) {
        super("ExoPlayer:SimpleDecoder");
        this.decoder = simpleDecoder;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        BufferedDecoder simpleDecoder = this.decoder;
        try {
            do {
            } while (simpleDecoder.decodeOnce());
        } catch (InterruptedException e) {
            // An interrupt ends the loop as an unchecked IllegalStateException, which terminates
            // this thread.
            throw new IllegalStateException(e);
        }
    }
}
