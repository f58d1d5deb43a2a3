// Stand-in for the listener type that the animation-set copy in SignInCoordinator's second role keeps.
package anim;

public interface AnimatedItem {
}
