// Stand-in for okhttp's internal RealInterceptorChain, which the copy of its CallServerInterceptor in app/network/RetryingInterceptor.java
// (kinds other than 0, which nothing starts) reaches.
package http;

public class RealInterceptorChain {
    public okhttp3.Request request;
    public connection.Exchange exchange;
}
