// Stand-in for kotlinx-coroutines' internal Symbol (a named marker compared by reference), which the library copies in
// app/handlers/CoroutineWrapper.java and app/handlers/Markers.java (which nothing starts) reach.
package coroutines;

public final class Symbol {
    public final String symbol;

    public Symbol() {
        this(0, null);
    }

    public Symbol(int kind, String symbol) {
        this.symbol = symbol;
    }

    @Override
    public String toString() {
        return "<" + symbol + ">";
    }
}
