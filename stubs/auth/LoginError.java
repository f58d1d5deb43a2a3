// Stand-in for the Kotlin standard library's until(from, to) under the shrunk name that FlowRow calls it by.
package auth;

public final class LoginError {
    public static D2.a_2 until(int from, int to) {
        return new D2.a_2(from, to - 1);
    }
}
