package app.datasource;

import android.net.Uri;

import java.util.Map;

import media.DataReader;

public interface DataSource extends DataReader {
    void addTransferListener(WatchDecision watchDecision);

    void close() throws SourceException;

    Map getResponseHeaders();

    Uri getUri();

    long open(DataRequest dataRequest) throws SourceException;
}
