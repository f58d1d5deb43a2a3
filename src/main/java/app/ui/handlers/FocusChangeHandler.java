/*
 * Animates a view when its focus changes and passes the change to two optional callbacks. The
 * change listener hears every change as a Boolean, while the focus-gained action runs only when
 * focus arrives.
 */
package app.ui.handlers;

import android.view.View;

public final class FocusChangeHandler implements View.OnFocusChangeListener {
    public final kotlin.jvm.functions.Function1 changeListener;
    public final kotlin.jvm.functions.Function0 focusGainedAction;

    public FocusChangeHandler(kotlin.jvm.functions.Function0 focusGainedAction, kotlin.jvm.functions.Function1 changeListener) {
        this.changeListener = changeListener;
        this.focusGainedAction = focusGainedAction;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        // Focused items are enlarged and lifted.
        float scale = hasFocus ? 1.07f : 1.0f;
        // Losing focus animates back to scale 1 and zero elevation over the same 120 ms, returning
        // the view to rest.
        view.animate().scaleX(scale).scaleY(scale).translationZ(hasFocus ? 8.0f : 0.0f).setDuration(120L).start();
        kotlin.jvm.functions.Function1 callback = this.changeListener;
        if (callback != null) {
            callback.invoke(Boolean.valueOf(hasFocus));
        }
        if (hasFocus) {
            kotlin.jvm.functions.Function0 action = this.focusGainedAction;
            if (action != null) {
                action.invoke();
            }
        }
    }
}
