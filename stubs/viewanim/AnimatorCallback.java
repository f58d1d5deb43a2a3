// Stand-in for the shared end listener of the animation-set copy in SignInCoordinator's second role.
package viewanim;

public final class AnimatorCallback {
    public final Object owner;

    public AnimatorCallback(Object owner) {
        this.owner = owner;
    }
}
