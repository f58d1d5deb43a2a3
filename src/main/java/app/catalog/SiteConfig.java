package app.catalog;

/**
 * The site that the app browses. Its URLs stay as written; the property torlanor.site (or the environment variable
 * TORLANOR_SITE), when set to an address such as http://127.0.0.1:8080, sends the app's requests for the site there.
 */
public abstract class SiteConfig {
    public static final String baseUrl = "https://torlanor.tv";

    /** Where requests for the site go instead, or null to use the site itself. */
    public static String address() {
        String address = System.getProperty("torlanor.site");
        return address != null && !address.isEmpty() ? address : System.getenv("TORLANOR_SITE");
    }
}
