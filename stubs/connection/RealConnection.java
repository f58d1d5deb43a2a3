// Stand-in for okhttp's internal RealConnection, which the copy of its CallServerInterceptor in app/network/RetryingInterceptor.java
// (kinds other than 0, which nothing starts) reaches.
package connection;

public class RealConnection {
    public okhttp3.Handshake handshake;
    public boolean noNewExchanges;

    public void noNewExchanges() {
        noNewExchanges = true;
    }
}
