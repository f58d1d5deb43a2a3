/*
 * Static helpers that reduce raw page and reply data to compact values for the sign-in flow.
 * Marker strings become a SignInState, nested JSON replies are searched for a readable message,
 * and text and URLs are shortened with emails and long tokens masked. The patterns and the message
 * key list are built once in the static initializer and shared by every call.
 */
package app.torlanor.login;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import json.KeyLookup;
import handlers.ErrorHandler;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import app.task.Result;

public final class SignInUtils {
    public static final Map errorMessages;
    public static final kotlin.text.Regex emailPattern;
    public static final List messageKeys;
    public static final kotlin.text.Regex tagPattern;
    public static final kotlin.text.Regex tokenPattern;
    public static final kotlin.text.Regex whitespacePattern;

    static {
        Map messages = MapsKt.mapOf(new kotlin.Pair("error-password-match", "Your account password is incorrect."));
        errorMessages = messages;
        messageKeys = CollectionsKt.listOf(new String[]{"message", "msg", "error", "reason", "text", "notice"});
        tagPattern = new kotlin.text.Regex("<[^>]*>");
        emailPattern = new kotlin.text.Regex("[^\\s@<>\"']+@[^\\s@<>\"']+");
        // A token is any run of 24 or more letters, digits or + / = _ % - characters.
        tokenPattern = new kotlin.text.Regex("[A-Za-z0-9+/=_%-]{24,}");
        whitespacePattern = new kotlin.text.Regex("\\s+");
    }

    /**
     * Returns a trimmed string of 3 to 300 characters that does not look like a URL, searching
     * JSON objects down to depth 3; other types, such as arrays and numbers, give null.
     */
    public static String findMessage(int depth, Object value) {
        // Starting at 0, {a:{b:{c:"text"}}} still yields text at depth 3, but one more level of
        // nesting gives null.
        if (depth > 3) {
            return null;
        }
        if (value instanceof String) {
            String trimmed = StringsKt.trim((String) value).toString();
            int length = trimmed.length();
            return 3 <= length && length < 301 && !looksLikeUrl(trimmed) ? trimmed : null;
        } else if (!(value instanceof JSONObject)) {
            return null;
        } else {
            JSONObject json = (JSONObject) value;
            Iterator<String> keys = json.keys();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(keys, "keys(...)");
            Iterable keyList = SequencesKt.toList(SequencesKt.asSequence(keys));
            // A well-known message key is tried first.
            Object preferredKey = null;
            Iterator it = keyList.iterator();
            while (it.hasNext()) {
                Object next = it.next();
                String key = (String) next;
                kotlin.jvm.internal.Intrinsics.checkNotNull(key);
                String lowerCase = key.toLowerCase(Locale.ROOT);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                // Only the first key in iteration order whose lower-cased name is a message key is
                // preferred; for example, Error matches error.
                if (messageKeys.contains(lowerCase)) {
                    preferredKey = next;
                    break;
                }
            }
            String preferred = (String) preferredKey;
            if (preferred != null) {
                // For {"Error":{"msg":"Wrong password"}}, the Error key leads to msg and returns
                // Wrong password at depth 2.
                String found = findMessage(depth + 1, json.opt(preferred));
                if (found != null) {
                    return found;
                }
            }
            Sequence keySequence = CollectionsKt.asSequence(keyList);
            KeyLookup lookup = new KeyLookup(1, json);
            Sequence filtered = SequencesKt.filter(keySequence, lookup);
            Iterator keyIterator = filtered.iterator();
            while (keyIterator.hasNext()) {
                String found = findMessage(depth + 1, json.opt((String) keyIterator.next()));
                if (found != null) {
                    return found;
                }
            }
            return null;
        }
    }

    /**
     * Null and JSONObject.NULL are false, Booleans keep their value, numbers are true when
     * non-zero, and strings are true unless empty, false or 0; any other object is true, so 0.0 is
     * false but "no" is true.
     */
    public static boolean isTruthy(Object value) {
        if (value != null && !value.equals(JSONObject.NULL)) {
            if (value instanceof Boolean) {
                return (Boolean) value;
            }
            if (value instanceof Number ? ((Number) value).doubleValue() != 0.0
                    : !(value instanceof String) || ((CharSequence) value).length() > 0 && !value.equals("false") && !value.equals("0")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Absolute http or https URLs and any text starting with a slash count as URLs; the check is
     * case-sensitive.
     */
    public static boolean looksLikeUrl(String str) {
        return StringsKt.startsWith(str, "http://", false) || StringsKt.startsWith(str, "https://", false) || StringsKt.startsWith(str, "/", false);
    }

    /**
     * Empty, blank, null or undefined markers give MISSING; otherwise the value is decoded, and a
     * blank result means SIGNED_OUT while anything else means SIGNED_IN.
     */
    public static SignInState parseMarker(String marker) {
        String trim;
        Object parsed;
        SignInState signInState = SignInState.MISSING;
        if (marker == null || (trim = StringsKt.trim(marker).toString()) == null || trim.length() == 0 || trim.equals("null") || trim.equals("undefined")) {
            return signInState;
        }
        try {
            // Wrapping in brackets lets a bare JSON scalar parse: a quoted "abc" decodes to abc
            // and gives SIGNED_IN, a pair of empty quotes gives SIGNED_OUT, and 42 becomes the
            // text 42.
            JSONArray wrapped = new JSONArray("[" + trim + "]");
            parsed = wrapped.optString(0);
        } catch (Throwable failure) {
            parsed = Result.createFailure(failure);
        }
        // Without valid JSON, the raw text is used with its surrounding quotes removed.
        int start = 0;
        int end = trim.length() - 1;
        while (start <= end && trim.charAt(start) == '"') {
            start++;
        }
        while (end >= start && trim.charAt(end) == '"') {
            end--;
        }
        String unquoted = trim.subSequence(start, end + 1).toString();
        boolean failed = parsed instanceof app.task.Result.Failure;
        Object value = parsed;
        if (failed) {
            value = unquoted;
        }
        String decoded = (String) value;
        if (decoded == null) {
            return signInState;
        }
        return StringsKt.isBlank(decoded) ? SignInState.SIGNED_OUT : SignInState.SIGNED_IN;
    }

    public static String cleanText(int maxLength, String text) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(text, "text");
        String collapsed = whitespacePattern.replace(tokenPattern.replace(emailPattern.replace(tagPattern.replace(text, " "), "<email>"), "<token>"), " ");
        String cleaned = StringsKt.trim(collapsed).toString();
        if (cleaned.length() <= maxLength) {
            return cleaned;
        }
        // Longer text keeps its first maxLength characters plus an ellipsis, so 130 characters
        // with a limit of 120 come out as 121.
        return StringsKt.take(cleaned, maxLength) + "…";
    }

    /**
     * Drops the fragment, masks the part before the query and caps it at 120 characters, then
     * keeps the non-empty query pieces joined by &, each passed through ErrorHandler(8).
     */
    public static String simplifyUrl(String url) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(url, "url");
        String withoutFragment = StringsKt.substringBefore(url, '#', url);
        String path = StringsKt.substringBefore(withoutFragment, '?', withoutFragment);
        String cleanPath = cleanText(120, path);
        String query = StringsKt.substringAfter(withoutFragment, '?', "");
        if (query.length() == 0) {
            return cleanPath;
        }
        // For a=1&&b=2 the empty piece between the two & is dropped, leaving a=1 and b=2.
        Iterable parts = StringsKt.split(query, new char[]{'&'}, false, 0);
        ArrayList nonEmptyParts = new ArrayList();
        for (Object part : parts) {
            if (((String) part).length() > 0) {
                nonEmptyParts.add(part);
            }
        }
        // A negative limit joins every piece, so the ... truncation text never applies.
        return cleanPath + "?" + CollectionsKt.joinToString(nonEmptyParts, "&", "", "", -1, "...", new ErrorHandler(8));
    }

    /** Reply keys whose text values the sign-in log may show: the message keys. */
    public static final java.util.Set safeDataKeys = new java.util.HashSet(messageKeys);
}
