// Stand-in for kotlinx-coroutines' internal Symbol (a named marker compared by reference), which the library copies in
// app/handlers/CoroutineWrapper.java and app/handlers/Markers.java (which nothing starts) reach under a shrunk name.
package common;

public final class Token {
    public final String symbol;

    public Token() {
        this(0, null);
    }

    public Token(int kind, String symbol) {
        this.symbol = symbol;
    }

    @Override
    public String toString() {
        return "<" + symbol + ">";
    }
}
