/*
 * Runnable whose kind picks one of three jobs, and each job reads owner, payload, value and viewId
 * differently. Kind 0 loads a bitmap for a URL, caches it and posts it to an ImageView on the
 * loader's main handler. Kind 1 turns a sign-in ajax response into a LoginSession outcome, logs a
 * filtered summary, and then fails the session or re-posts its verify task. Any other kind runs
 * one Uploader pass: a store task, then an upload or a reschedule depending on connectivity, with
 * the given callback run at the end.
 */
package app.task;

import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.widget.ImageView;

import app.torlanor.login.DelayedTask;

import app.torlanor.login.HttpError;

import app.torlanor.login.LoginSession;

import app.torlanor.login.OtherEvent;

import app.torlanor.login.RedirectEvent;

import app.torlanor.login.RefusedEvent;

import app.torlanor.login.SignInUtils;

import app.video.RescheduleTask;

import app.torlanor.login.LoginError;

import kotlin.collections.CollectionsKt;

import filters.KeyFilter;

import handlers.ErrorHandler;

import images.ImageLoader;

import app.task.Result.Failure;

import kotlin.jvm.internal.Intrinsics;

import scheduling.Uploader;

import kotlin.sequences.Sequence;

import kotlin.sequences.SequencesKt;

import store.EventStore;

import store.LocalEventStore;

import sync.SyncException;

import sync.SyncGuard;

import tasks.StoreTask;

import kotlin.text.StringsKt;

import transport.EventContext;

import views.ShowBitmapTask;

import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AjaxRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object payload;
    public final Object value;
    /**
     * The extra int for each kind: the id passed to loadBitmap for kind 0, the HTTP status for
     * kind 1, and the count passed to upload and scheduling for the uploader kind, where it goes
     * up by one after a SyncException.
     */
    public final int viewId;

    public AjaxRunnable(Object owner, Object payload, int viewId, Object value, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
        this.viewId = viewId;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        LoginError httpError;
        String finishedReason;
        switch (this.kind) {
            case 0:
                ImageLoader imageLoader = (ImageLoader) this.owner;
                String url = (String) this.payload;
                ImageView imageView = (ImageView) this.value;
                Object result;
                try {
                    result = imageLoader.loadBitmap(this.viewId, url);
                } catch (Throwable th) {
                    // Any throwable from loading becomes a Failure result, which is then treated
                    // as no bitmap, so a failed load is dropped without notice.
                    result = Result.createFailure(th);
                }
                if (result instanceof Failure) {
                    result = null;
                }
                Bitmap bitmap = (Bitmap) result;
                // Only a loaded bitmap is cached under its URL and handed to the main handler for
                // display. A null result leaves both the cache and the view unchanged.
                if (bitmap != null) {
                    ((BitmapLruCache) imageLoader.memoryCache).put(url, bitmap);
                    ((Handler) imageLoader.mainHandler).post(new ShowBitmapTask(imageView, url, bitmap, 2));
                    return;
                }
                return;
            case 1:
                LoginSession loginSession = (LoginSession) this.owner;
                String eventName = (String) this.payload;
                int status = this.viewId;
                String body = (String) this.value;
                // Responses that arrive after the session has finished are ignored.
                if (loginSession.finished) {
                    return;
                }
                // Events other than Login are only logged and leave the session state unchanged.
                if (!eventName.equals("Login")) {
                    LoginSession.log("ajax event=" + SignInUtils.cleanText(40, eventName) + " http=" + status);
                    return;
                }
                DelayedTask delayedTask = loginSession.verifyTask;
                Handler handler = loginSession.handler;
                // Only 2xx statuses are parsed. Any other status becomes HttpError(status); for
                // example, 503 gives HttpError(503), and the verify task is re-posted after 2500
                // ms.
                if (200 <= status && status < 300) {
                    JSONObject response = null;
                    try {
                        response = new JSONObject(body);
                    } catch (Exception ignored) {
                    }
                    // A 2xx body that is not a JSON object becomes OtherEvent with an empty event,
                    // which leads to the 2500 ms verify retry.
                    if (response == null) {
                        httpError = new OtherEvent("");
                    } else {
                        String event = response.optString("Event");
                        Object data = response.opt("Data");
                        JSONObject dataObject = data instanceof JSONObject ? (JSONObject) data : null;
                        Intrinsics.checkNotNull(event);
                        // Event names are compared case-insensitively, so Redirect and REDIRECT
                        // both take the redirect branch.
                        String lowerEvent = event.toLowerCase(Locale.ROOT);
                        Intrinsics.checkNotNullExpressionValue(lowerEvent, "toLowerCase(...)");
                        if (lowerEvent.equals("redirect")) {
                            if (data instanceof String) {
                                finishedReason = (String) data;
                            } else if (data instanceof JSONObject) {
                                // A String Data is used as the redirect target as is. For an
                                // object Data, the first non-blank value among these keys, in this
                                // order, wins, and missing keys read as blank through optString.
                                // Example: Data {"URL":"/home"} skips the missing Url and yields
                                // "/home". No match, or any other Data type, yields an empty
                                // target.
                                Iterator it = CollectionsKt.listOf(new String[]{"Url", "URL", "url", "Redirect", "Location"}).iterator();
                                while (true) {
                                    if (!it.hasNext()) {
                                        finishedReason = null;
                                        break;
                                    }
                                    String candidate = ((JSONObject) data).optString((String) it.next());
                                    Intrinsics.checkNotNullExpressionValue(candidate, "optString(...)");
                                    finishedReason = StringsKt.isBlank(candidate) ? null : candidate;
                                    if (finishedReason != null) {
                                        break;
                                    }
                                }
                                if (finishedReason == null) {
                                    finishedReason = "";
                                }
                            } else {
                                finishedReason = "";
                            }
                            httpError = new RedirectEvent(finishedReason);
                        } else {
                            // The default refusal text is kept when no better message is found.
                            finishedReason = "Sign-in was not accepted. Check your email and password.";
                            // Without a truthy Data.Err, an event name that contains error or fail
                            // still counts as a refusal, using a cleaned server message when
                            // findMessage finds one. Any other event becomes OtherEvent, carrying
                            // the original name rather than the lowercased one.
                            if (dataObject == null || !SignInUtils.isTruthy(dataObject.opt("Err"))) {
                                if (StringsKt.contains(lowerEvent, "error", false) || StringsKt.contains(lowerEvent, "fail", false)) {
                                    String message = SignInUtils.findMessage(0, data);
                                    if (message != null) {
                                        String withoutTags = SignInUtils.tagPattern.replace(message, " ");
                                        // The server text is run through the tagPattern and
                                        // whitespacePattern replacements, trimmed, and capped at
                                        // 300 characters.
                                        finishedReason = StringsKt.take(StringsKt.trim(SignInUtils.whitespacePattern.replace(withoutTags, " ")).toString(), 300);
                                    }
                                    httpError = new RefusedEvent(finishedReason);
                                } else {
                                    httpError = new OtherEvent(event);
                                }
                            } else {
                                // With a truthy Err, the message is chosen in this order: a known
                                // text from errorMessages for the KeyCode, then a cleaned server
                                // message, then a generic text naming the KeyCode. If the KeyCode
                                // is blank, the default text is kept.
                                String keyCode = dataObject.optString("KeyCode");
                                String knownMessage = (String) SignInUtils.errorMessages.get(keyCode);
                                if (knownMessage != null) {
                                    finishedReason = knownMessage;
                                } else {
                                    String serverMessage = SignInUtils.findMessage(0, dataObject);
                                    if (serverMessage != null) {
                                        String withoutTags = SignInUtils.tagPattern.replace(serverMessage, " ");
                                        finishedReason = StringsKt.take(StringsKt.trim(SignInUtils.whitespacePattern.replace(withoutTags, " ")).toString(), 300);
                                    } else {
                                        Intrinsics.checkNotNull(keyCode);
                                        if (!StringsKt.isBlank(keyCode)) {
                                            finishedReason = "Sign-in was not accepted (" + SignInUtils.cleanText(60, keyCode) + ").";
                                        }
                                    }
                                }
                                httpError = new RefusedEvent(finishedReason);
                            }
                        }
                    }
                } else {
                    httpError = new HttpError(status);
                }
                // The outcome is recorded and the sign-in marked submitted before the log line is
                // built and before any rescheduling.
                loginSession.failure = httpError;
                loginSession.signInSubmitted = true;
                // Summarise the response for the log without echoing raw values.
                // The body is parsed a second time only for the log line. The summary names keys
                // but shows values only in filtered form.
                JSONObject dumpJson = null;
                try {
                    dumpJson = new JSONObject(body);
                } catch (Exception ignored) {
                }
                String dump;
                if (dumpJson == null) {
                    // A non-JSON body is summarised only by its status and length, never by its
                    // text.
                    dump = "http=" + status + " nonJson len=" + body.length();
                } else {
                    StringBuilder builder = new StringBuilder("http=" + status + " event=");
                    String dumpEvent = dumpJson.optString("Event");
                    Intrinsics.checkNotNullExpressionValue(dumpEvent, "optString(...)");
                    builder.append(SignInUtils.cleanText(40, dumpEvent));
                    Object dumpData = dumpJson.opt("Data");
                    if (dumpData instanceof JSONObject) {
                        JSONObject dumpObject = (JSONObject) dumpData;
                        Iterator<String> keys = dumpObject.keys();
                        Intrinsics.checkNotNullExpressionValue(keys, "keys(...)");
                        Sequence keySequence = SequencesKt.asSequence(keys);
                        KeyFilter keyFilter = new KeyFilter(5);
                        // Keys are mapped through KeyFilter(5), and every mapped key is listed,
                        // since a joinToString limit of -1 means no truncation.
                        Iterable keyList = SequencesKt.toList(SequencesKt.map(keySequence, keyFilter));
                        builder.append(" dataKeys=");
                        builder.append(CollectionsKt.joinToString(keyList, ",", "[", "]", -1, "...", new ErrorHandler(9)));
                        for (String key : (Iterable<String>) keyList) {
                            Object keyValue = dumpObject.opt(key);
                            Intrinsics.checkNotNull(key);
                            String lowerKey = key.toLowerCase(Locale.ROOT);
                            Intrinsics.checkNotNullExpressionValue(lowerKey, "toLowerCase(...)");
                            // Keys are matched in lower case. err logs only its truthiness,
                            // keycode a cleaned short form, and redirect and url a simplified URL.
                            // Keys in safeDataKeys with String values get a cleaned quoted text,
                            // and all other values are left out.
                            if (lowerKey.equals("err")) {
                                builder.append(" err=");
                                builder.append(SignInUtils.isTruthy(keyValue));
                                continue;
                            }
                            if (lowerKey.equals("keycode")) {
                                builder.append(" keyCode=");
                                builder.append(SignInUtils.cleanText(60, keyValue.toString()));
                                continue;
                            }
                            if (!lowerKey.equals("redirect") && !lowerKey.equals("url")) {
                                if (SignInUtils.safeDataKeys.contains(lowerKey) && keyValue instanceof String) {
                                    builder.append(" ");
                                    builder.append(key);
                                    builder.append("=\"");
                                    builder.append(SignInUtils.cleanText(160, (String) keyValue));
                                    builder.append('"');
                                }
                                continue;
                            }
                            builder.append(" ");
                            builder.append(key);
                            builder.append("=");
                            builder.append(SignInUtils.simplifyUrl(keyValue.toString()));
                        }
                    } else if (dumpData instanceof String) {
                        builder.append(" data=\"");
                        String dataText = (String) dumpData;
                        // A String Data is simplified like a URL when looksLikeUrl says so, and
                        // cleaned otherwise. Arrays show only their length, and other types only
                        // their class name.
                        builder.append(SignInUtils.looksLikeUrl(dataText) ? SignInUtils.simplifyUrl(dataText) : SignInUtils.cleanText(160, dataText));
                        builder.append('"');
                    } else if (dumpData instanceof JSONArray) {
                        builder.append(" data=array(");
                        builder.append(((JSONArray) dumpData).length());
                        builder.append(')');
                    } else if (dumpData == null) {
                        builder.append(" data=none");
                    } else {
                        builder.append(" data=");
                        builder.append(dumpData.getClass().getSimpleName());
                    }
                    dump = builder.toString();
                }
                // The summary is capped at 300 characters and followed by the outcome's class
                // name, for example "-> RedirectEvent".
                LoginSession.log("ajax Login " + StringsKt.take(dump, 300) + " -> " + httpError.getClass().getSimpleName());
                // The pending verify task is removed first, so this handler ends up with at most
                // one queued copy. A refusal then fails the session at once without re-posting it.
                handler.removeCallbacks(delayedTask);
                if (httpError instanceof RefusedEvent) {
                    loginSession.fail(((RefusedEvent) httpError).message, "server-refused", false);
                    return;
                }
                if (httpError instanceof RedirectEvent) {
                    // A redirect waits 6000 ms before verifying, longer than the 2500 ms used for
                    // HttpError and OtherEvent outcomes.
                    handler.postDelayed(delayedTask, 6000L);
                    return;
                }
                handler.postDelayed(delayedTask, 2500L);
                return;
            default:
                Uploader uploader = (Uploader) this.owner;
                EventContext eventContext = (EventContext) this.payload;
                Runnable runnable = (Runnable) this.value;
                SyncGuard guard = uploader.guard;
                try {
                    // The store task runs inside the guard's critical section before connectivity
                    // is checked.
                    EventStore eventStore = uploader.eventStore;
                    Objects.requireNonNull(eventStore);
                    ((LocalEventStore) guard).runCriticalSection(new StoreTask(22, eventStore));
                    NetworkInfo activeNetworkInfo = ((ConnectivityManager) uploader.context.getSystemService("connectivity")).getActiveNetworkInfo();
                    // With no active network, or one that is not connected, the work is
                    // rescheduled inside the critical section instead of uploaded.
                    if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                        RescheduleTask rescheduleTask = new RescheduleTask(uploader, eventContext, this.viewId);
                        ((LocalEventStore) guard).runCriticalSection(rescheduleTask);
                    } else {
                        uploader.upload(eventContext, this.viewId);
                    }
                    return;
                } catch (SyncException e) {
                    uploader.scheduler.schedule(eventContext, this.viewId + 1, false);
                    return;
                } finally {
                    // The callback runs on every exit path, whether the pass uploaded, rescheduled
                    // or threw.
                    runnable.run();
                }
        }
    }
}
