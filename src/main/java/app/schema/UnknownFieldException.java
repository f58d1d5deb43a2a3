package app.schema;

import support.StringTemplates;

public class UnknownFieldException extends SchemaException {
    public UnknownFieldException(int i) {
        // The message includes the index that matched no known field.
        super(StringTemplates.concat(i, "An unknown field for index "));
    }

    public UnknownFieldException(String str) {
        super(str);
    }
}
