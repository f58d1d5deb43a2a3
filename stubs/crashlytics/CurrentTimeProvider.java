// Stand-in for Crashlytics' CurrentTimeProvider (Crashlytics is not served), which the library copy of its settings
// parser in app/config/ConfigParser.java (which nothing starts) takes.
package crashlytics;

public interface CurrentTimeProvider {
    long getCurrentTimeMillis();
}
