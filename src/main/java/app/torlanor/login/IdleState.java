/*
 * A LoginState variant with no data, with one shared instance in INSTANCE.
 */
package app.torlanor.login;

public final class IdleState extends LoginState {
    public static final IdleState INSTANCE = new IdleState();
}
