// Stand-in for Crashlytics' InstallIdProvider (Crashlytics is not served), which the library copy of its settings
// request in app/config/Manifest.java (which nothing starts) holds.
package crashlytics;

public interface InstallIdProvider {
}
