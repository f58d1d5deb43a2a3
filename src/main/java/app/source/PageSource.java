package app.source;

import app.catalog2.PageIOException;
import java.io.IOException;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Fetches the site's HTML pages with the app's OkHttp client (User-Agent and the WebView's cookies). */
public final class PageSource {
    public final OkHttpClient client;

    public PageSource(OkHttpClient client) {
        this.client = client;
    }

    /** The page's HTML; PageIOException when the site answers with an error status, IOException when it can't be reached. */
    public String fetch(String url) throws IOException {
        // try-with-resources closes the response on every path, including the error throw.
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            // Any non-2xx status, or a missing body, becomes a PageIOException with the status and
            // URL.
            if (!response.isSuccessful() || body == null) {
                throw new PageIOException("HTTP " + response.code() + " for " + url);
            }
            // string() reads the whole body into memory.
            return body.string();
        }
    }
}
