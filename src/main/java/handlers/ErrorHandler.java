package handlers;

import app.catalog2.CastMember;
import app.torlanor.login.SignInUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Small one-argument functions, chosen by kind: 1 and 4 ignore a task's result; 2 and 7 write a byte as two hex
 * digits; 3 and 5 give a cast member's name; 8 shows a query parameter in a log without its value; 9 a reply key.
 */
public final class ErrorHandler implements Function1 {
    public final int kind;

    public ErrorHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        switch (kind) {
            case 2:
            case 7:
                // The value must be a boxed Byte. Negative bytes print unsigned, so -1 gives "ff"
                // and 10 gives "0a".
                return String.format("%02x", (Byte) value);
            case 3:
            case 5:
                return ((CastMember) value).name;
            case 8: {
                String part = (String) value;
                int equals = part.indexOf('=');
                // Only the name before the first '=' is kept, so "token=abc" logs as "token=…". A
                // part without '=' goes to cleanText whole.
                return equals < 0 ? SignInUtils.cleanText(40, part) : SignInUtils.cleanText(40, part.substring(0, equals)) + "=\u2026";
            }
            case 9:
                return SignInUtils.cleanText(40, String.valueOf(value));
            default:
                // Kinds 1, 4 and any unlisted kind give Unit, the no-value result.
                return Unit.INSTANCE;
        }
    }
}
