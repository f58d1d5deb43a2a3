/*
 * Schema error that carries the list of missing fields. The list must be non-null and is stored as
 * given, and the cause, if any, must be another MissingFieldsException.
 */
package app.schema;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class MissingFieldsException extends SchemaException {
    public final List missingFields;

    public MissingFieldsException(List missingFields, String message, MissingFieldsException cause) {
        super(message, cause);
        Intrinsics.checkNotNullParameter(missingFields, "missingFields");
        this.missingFields = missingFields;
    }
}
