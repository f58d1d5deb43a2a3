package app.catalog;

/** How the app presents itself to the site. */
public abstract class AppConfig {
    /** The User-Agent of the app's page and image requests: the site's pages are made for a browser on a TV. */
    public static final String userAgent = "Mozilla/5.0 (Linux; Android 12; Android TV) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36";
}
