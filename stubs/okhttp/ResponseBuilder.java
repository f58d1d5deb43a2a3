// Stand-in for okhttp's internal Response.Builder state as the copy sets it field by field, which the copy of its CallServerInterceptor in app/network/RetryingInterceptor.java
// (kinds other than 0, which nothing starts) reaches.
package okhttp;

public final class ResponseBuilder {
    public okhttp3.Request request;
    public okhttp3.Handshake handshake;
    public long sentRequestAtMillis;
    public long receivedResponseAtMillis;
    public okhttp3.ResponseBody body;
    public int code = 200;

    /**
     * Headers, message and protocol are dropped and build always uses HTTP/1.1, unlike okhttp's
     * builder.
     */
    public static ResponseBuilder from(okhttp3.Response response) {
        ResponseBuilder builder = new ResponseBuilder();
        builder.request = response.request();
        builder.handshake = response.handshake();
        builder.sentRequestAtMillis = response.sentRequestAtMillis();
        builder.receivedResponseAtMillis = response.receivedResponseAtMillis();
        builder.body = response.body();
        builder.code = response.code();
        return builder;
    }

    public okhttp3.Response build() {
        return new okhttp3.Response.Builder().request(request).protocol(okhttp3.Protocol.HTTP_1_1).code(code).message("")
                .handshake(handshake).body(body).sentRequestAtMillis(sentRequestAtMillis)
                .receivedResponseAtMillis(receivedResponseAtMillis).build();
    }
}
