package handlers;

import app.catalog2.CastMember;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Small one-argument functions, chosen by kind: 1 and 4 ignore a task's result; 2 and 7 write a byte as two hex
 * digits; 3 and 5 give a cast member's name.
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
                return String.format("%02x", (Byte) value);
            case 3:
            case 5:
                return ((CastMember) value).name;
            default:
                return Unit.INSTANCE;
        }
    }
}
