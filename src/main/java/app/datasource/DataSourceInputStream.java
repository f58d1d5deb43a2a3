/*
 * Adapts a DataSource to java.io.InputStream. The source is opened with the stored DataSpec on the
 * first read, and reads then pass straight through to it. The opened and closed flags make open
 * and close idempotent. A read after close fails its state check with IllegalStateException.
 */
package app.datasource;

import java.io.InputStream;

import androidx.media3.common.util.Assertions;
import androidx.media3.datasource.DataSpec;
import java.io.IOException;

public final class DataSourceInputStream extends InputStream {
    public final DataSource dataSource;
    public final DataSpec dataSpec;
    public boolean closed = false;
    public boolean opened = false;
    public final byte[] singleByteBuffer = new byte[1];

    public DataSourceInputStream(DataSource dataSource, DataSpec dataSpec) {
        this.dataSource = dataSource;
        this.dataSpec = dataSpec;
    }

    public final void open() throws IOException {
        if (this.opened) {
            return;
        }
        this.dataSource.open(this.dataSpec);
        this.opened = true;
    }

    @Override // java.io.InputStream
    public final void close() throws IOException {
        if (this.closed) {
            return;
        }
        // The source is closed even if no read ever opened it.
        this.dataSource.close();
        this.closed = true;
    }

    @Override // java.io.InputStream
    public final int read() throws IOException {
        if (read(this.singleByteBuffer, 0, this.singleByteBuffer.length) == -1) {
            return -1;
        }
        // Masks the signed byte to 0..255, so a data byte of 0xFF returns 255 and cannot be
        // mistaken for the -1 end-of-stream result.
        return this.singleByteBuffer[0] & 255;
    }

    @Override // java.io.InputStream
    public final int read(byte[] buffer) throws IOException {
        return read(buffer, 0, buffer.length);
    }

    @Override // java.io.InputStream
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        Assertions.checkState(!this.closed);
        open();
        int read = this.dataSource.read(buffer, offset, length);
        if (read == -1) {
            return -1;
        }
        return read;
    }
}
