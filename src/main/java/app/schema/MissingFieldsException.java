package app.schema;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * Thrown when required fields are absent. missingFields lists them, and the caller supplies the
 * message and the cause.
 */
public final class MissingFieldsException extends SchemaException {
    public final List missingFields;

    public MissingFieldsException(List list, String str, MissingFieldsException missingFieldsException) {
        super(str, missingFieldsException);
        Intrinsics.checkNotNullParameter(list, "missingFields");
        this.missingFields = list;
    }
}
