// Stand-in for Firebase Sessions' data store holder (not served here), which the corruption-handler copy in
// ResultHandler (kind 7, which nothing starts) reaches.
package sessions;

public final class SessionDataStore {
    public final Store dataStore = new Store();

    public static final class Store {
        public Object getDefault(Object unused) {
            return null;
        }
    }
}
