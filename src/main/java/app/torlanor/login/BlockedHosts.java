package app.torlanor.login;

import android.net.Uri;
import kotlin.text.Regex;

/** Hosts that the hidden WebView never loads (ads and trackers), and the hosts that serve streams. */
public abstract class BlockedHosts {
    /** Ad and tracking hosts, and their subdomains. */
    public static final Regex pattern = new Regex("(^|\\.)(doubleclick\\.net|googlesyndication\\.com|google-analytics\\.com|googletagmanager\\.com|adservice\\.google\\.com|facebook\\.net|scorecardresearch\\.com|popads\\.net|propellerads\\.com)$");
    /** A stream host: the site itself or one of its content hosts. */
    public static final Regex streamHostPattern = new Regex("([a-z0-9-]+\\.)*(torlanor\\.tv|torlanorcdn\\.[a-z]+)");

    public static boolean isBlockedUrl(String url) {
        String host = Uri.parse(url).getHost();
        // Lowercased because the pattern is lowercase only. A URL without a host is never blocked.
        return host != null && pattern.containsMatchIn(host.toLowerCase(java.util.Locale.ROOT));
    }
}
