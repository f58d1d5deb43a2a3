/*
 * Bundles a download's reported content length and byte stream with an action that releases the
 * response, so closing this closes both.
 */
package updater;

import kotlin.jvm.internal.Intrinsics;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public final class DownloadStream implements Closeable {
    public final long contentLength;

    public final InputStream inputStream;

    public final CloseAction closeAction;

    public DownloadStream(long contentLength, InputStream inputStream, CloseAction closeAction) {
        // Only the stream is null-checked; the close action is stored as given.
        Intrinsics.checkNotNullParameter(inputStream, "stream");
        this.contentLength = contentLength;
        this.inputStream = inputStream;
        this.closeAction = closeAction;
    }

    @Override // java.io.Closeable, java.lang.AutoCloseable
    public final void close() throws IOException {
        // The stream closes before the action runs; if the stream's close throws, the action is
        // not run.
        this.inputStream.close();
        this.closeAction.invoke();
    }
}
