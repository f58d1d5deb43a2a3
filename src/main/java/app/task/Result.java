package app.task;

/** What a background task hands to its callback: the value it returned, or a Failure with what it threw. */
public final class Result {
    public final Object value;

    public Result(Object value) {
        this.value = value;
    }

    /**
     * Returns the Failure itself, not a Result, so callers test the raw value with instanceof.
     */
    public static Object createFailure(Throwable exception) {
        return new Failure(exception);
    }

    /**
     * Null for any value that isn't a Failure, a null value included.
     */
    public static Throwable exceptionOrNull(Object value) {
        return value instanceof Failure ? ((Failure) value).exception : null;
    }

    public static final class Failure {
        public final Throwable exception;

        public Failure(Throwable exception) {
            this.exception = exception;
        }

        @Override
        public String toString() {
            return "Failure(" + exception + ")";
        }
    }
}
