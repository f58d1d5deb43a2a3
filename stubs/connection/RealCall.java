// Stand-in for okhttp's internal RealCall, which the copy of its CallServerInterceptor in app/network/RetryingInterceptor.java
// (kinds other than 0, which nothing starts) reaches.
package connection;

public class RealCall {
    /**
     * Does nothing here; okhttp's tracks body state and may end the call.
     */
    public void messageDone(Exchange exchange, boolean requestDone, boolean responseDone, java.io.IOException e) {
    }
}
