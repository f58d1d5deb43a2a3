// Stand-in for Firebase Sessions' stored session state (not served here), built by ResultHandler's kind 7 copy.
package sessions;

public final class SessionState {
    public final Object data;
    public final Object first;
    public final Object second;

    public SessionState(Object data, Object first, Object second) {
        this.data = data;
        this.first = first;
        this.second = second;
    }
}
