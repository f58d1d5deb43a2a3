/*
 * An OkHttp interceptor with two modes chosen by kind. Kind 0 sets the User-Agent header from
 * AppConfig and passes the request on. Any other kind performs the exchange on the connection
 * itself. It writes the request headers and finishes the request, reads response headers and skips
 * an informational response, then attaches a streaming body. It also stops new exchanges when
 * either side sends Connection: close, and rejects a 204 or 205 that has a body. Every throwable
 * is rethrown unchecked through sneakyThrow.
 */
package app.network;

import access.AppAccess;

import app.catalog.AppConfig;

import buffers.RealBufferedSource;
import buffers.Source;

import okhttp3.Request;

import connection.Exchange;
import connection.RealCall;
import connection.RealConnection;
import connection.ResponseBodySource;

import app.torlanor.login.SignInResult;

import http.ExchangeCodec;
import http.RealInterceptorChain;
import http.RealResponseBody;

import okhttp3.internal.http2.ConnectionShutdownException;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.net.ProtocolException;


import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp.ResponseBuilder;

public final class RetryingInterceptor implements Interceptor {
    /**
     * 0 selects the User-Agent mode, and any other value selects the exchange mode.
     */
    public final int kind;

    public RetryingInterceptor(int kind) {
        this.kind = kind;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) {
        try {
            switch (this.kind) {
                case 0:
                    Request.Builder builder = chain.request().newBuilder();
                    // header replaces any User-Agent already on the request instead of adding a
                    // second one.
                    builder.header("User-Agent", AppConfig.userAgent);
                    return chain.proceed(builder.build());
                default:
                    // These casts need the library's real chain, and checkNotNull throws if that
                    // chain has no exchange attached.
                    Request request = ((RealInterceptorChain) chain).request;
                    Exchange call = ((RealInterceptorChain) chain).exchange;
                    Intrinsics.checkNotNull(call);
                    RealCall connectionPool = call.call;
                    // Taken before the headers are written, this time becomes sentRequestAtMillis
                    // on the response.
                    long timeMillis = System.currentTimeMillis();
                    ExchangeCodec exchangeFinder = call.codec;
                    RealConnection routePlanner = call.connection;
                    IOException firstIOException = null;
                    try {
                        try {
                            exchangeFinder.writeRequestHeaders(request);
                        } catch (IOException e) {
                            // trackFailure records the error on the exchange before rethrowing.
                            // The outer catch then reads hasFailure from it.
                            call.trackFailure(e);
                            throw e;
                        }
                        okhttp3.internal.http.HttpMethod.permitsRequestBody(request.method());
                        connectionPool.messageDone(call, true, false, null);
                        try {
                            exchangeFinder.finishRequest();
                        } catch (IOException writeFailure) {
                            call.trackFailure(writeFailure);
                            throw writeFailure;
                        }
                    } catch (IOException requestFailure) {
                        // A shut-down connection, or a failure not recorded on the exchange,
                        // propagates at once. A recorded write failure is held instead, so a
                        // response can still be read after a failed write.
                        if (requestFailure instanceof ConnectionShutdownException) {
                            throw requestFailure;
                        }
                        if (!call.hasFailure) {
                            throw requestFailure;
                        }
                        firstIOException = requestFailure;
                    }
                    try {
                        // With false passed in, a builder is expected every time, and checkNotNull
                        // turns a null into an immediate error.
                        ResponseBuilder responseBuilder = call.readResponseHeaders(false);
                        Intrinsics.checkNotNull(responseBuilder);
                        responseBuilder.request = request;
                        responseBuilder.handshake = routePlanner.handshake;
                        responseBuilder.sentRequestAtMillis = timeMillis;
                        responseBuilder.receivedResponseAtMillis = System.currentTimeMillis();
                        Response response = responseBuilder.build();
                        int code = response.code();
                        // Informational responses are followed by the real response headers
                        if (code == 100 || 102 <= code && code < 200) {
                            ResponseBuilder continueBuilder = call.readResponseHeaders(false);
                            Intrinsics.checkNotNull(continueBuilder);
                            continueBuilder.request = request;
                            continueBuilder.handshake = routePlanner.handshake;
                            continueBuilder.sentRequestAtMillis = timeMillis;
                            continueBuilder.receivedResponseAtMillis = System.currentTimeMillis();
                            response = continueBuilder.build();
                            code = response.code();
                        }
                        // A builder copied from the response lets the body be attached without
                        // rebuilding the other fields.
                        ResponseBuilder bodyBuilder = ResponseBuilder.from(response);
                        RealResponseBody responseBody;
                        try {
                            String contentType = response.header("Content-Type");
                            long length = exchangeFinder.reportedContentLength(response);
                            Source source = exchangeFinder.openResponseBodySource(response);
                            // ResponseBodySource ties the codec's source to this exchange and the
                            // reported length. RealBufferedSource adds buffering on top.
                            ResponseBodySource bodySource = new ResponseBodySource(call, source, length);
                            responseBody = new RealResponseBody(contentType, length, new RealBufferedSource(bodySource));
                        } catch (IOException readFailure) {
                            call.trackFailure(readFailure);
                            throw readFailure;
                        }
                        bodyBuilder.body = responseBody;
                        Response finalResponse = bodyBuilder.build();
                        // Connection: close in either the request or the response marks the
                        // connection so no new exchanges start on it.
                        if ("close".equalsIgnoreCase(((Headers) finalResponse.request().headers()).get("Connection"))
                                || "close".equalsIgnoreCase(finalResponse.header("Connection"))) {
                            exchangeFinder.getConnection().noNewExchanges();
                        }
                        if (code == 204 || code == 205) {
                            ResponseBody body = finalResponse.body();
                            // A missing body counts as length -1 and an unknown length is also not
                            // positive, so both pass. For example, a 204 with Content-Length 10
                            // throws "HTTP 204 had non-zero Content-Length: 10".
                            if ((body != null ? body.contentLength() : -1L) > 0L) {
                                ResponseBody finalBody;
                                throw new ProtocolException(new StringBuilder("HTTP ").append(code)
                                        .append(" had non-zero Content-Length: ")
                                        .append((finalBody = finalResponse.body()) != null ? Long.valueOf(finalBody.contentLength()) : null).toString());
                            }
                        }
                        return finalResponse;
                    } catch (IOException failure) {
                        // An earlier write failure takes priority over this one. The read failure
                        // is attached to it as suppressed, so neither is lost.
                        if (firstIOException != null) {
                            firstIOException.addSuppressed(failure);
                            throw firstIOException;
                        }
                        throw failure;
                    }
            }
        } catch (Throwable th) {
            // Every throwable, checked or not, leaves through sneakyThrow unchanged and unwrapped.
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original object is thrown as it is. The RuntimeException
        // return type only lets callers write throw before the call.
        throw (T) thrown;
    }
}
