package app.catalog;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;

/**
 * The site that the app browses. Its URLs stay as written; the property torlanor.site (or the environment variable
 * TORLANOR_SITE), when set to an address such as http://127.0.0.1:8080, sends the app's requests for the site there.
 */
public abstract class SiteConfig {
    public static final String baseUrl = "https://torlanor.tv";

    /** Where requests for the site go instead, or null to use the site itself. */
    public static String address() {
        String address = System.getProperty("torlanor.site");
        // An empty property counts as unset and the environment variable is read instead. Both are
        // read on every request.
        return address != null && !address.isEmpty() ? address : System.getenv("TORLANOR_SITE");
    }

    /** Sends the client's requests for the site to address(), when that is set; cookies follow the address's host. */
    public static final Interceptor interceptor = chain -> {
        String address = address();
        HttpUrl url = chain.request().url();
        // Other hosts, and every request while no address is set, pass through unchanged.
        if (address == null || !url.host().endsWith("torlanor.tv")) {
            return chain.proceed(chain.request());
        }
        // Only scheme, host and port change; the path and query stay as written. A malformed
        // address makes HttpUrl.get throw IllegalArgumentException.
        HttpUrl to = HttpUrl.get(address);
        return chain.proceed(chain.request().newBuilder()
                .url(url.newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build()).build());
    };
}
