/*
 * Declares a readable media source that is opened with a DataSpec, read through DataReader and
 * then closed, and that exposes its URI, response headers and transfer listeners.
 */
package app.datasource;

import android.net.Uri;

import java.util.Map;

import androidx.media3.common.DataReader;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.TransferListener;

import java.io.IOException;

public interface DataSource extends DataReader {
    void addTransferListener(TransferListener transferListener);

    void close() throws IOException;

    Map getResponseHeaders();

    Uri getUri();

    long open(DataSpec dataSpec) throws IOException;
}
