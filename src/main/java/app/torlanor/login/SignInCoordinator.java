/*
 * Apart from started and startDelay, each field is an Object that is cast according to the role,
 * so each method works only with the matching constructor. In the sign-in role, animations holds
 * the AppStorage, interpolator the LoginRepository, session the LoginSession and activity the
 * Activity. In the animation role, animations is the ActiveAnimation list, interpolator an
 * optional Interpolator, session an optional AnimatedItem and activity the AnimatorCallback.
 */
package app.torlanor.login;

import anim.ActiveAnimation;
import anim.AnimatedItem;
import kotlin.jvm.functions.Function1;
import storage.AppStorage;
import storage.StoredCredentials;
import app.network.LoginRepository;
import app.catalog.CatalogTask;
import app.catalog.Language;
import app.ui.actions.MainActionHandler;
import viewanim.AnimatorCallback;
import app.catalog3.CursorMapper;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;

// Serves two roles that share these fields: a stored-credentials sign-in starter (first constructor)
// and a set of view animations started and cancelled together (second constructor).
public final class SignInCoordinator {
    /**
     * True from start until cancel; startSignIn also refuses while it is true.
     */
    public boolean started;
    public Object session;
    /**
     * -1 means no delay is set; start applies the value only when it is zero or more.
     */
    public long startDelay;
    public Object activity;
    public final Object animations;
    public Object interpolator;

    /**
     * Sign-in role: session stays null until startSignIn creates one.
     */
    public SignInCoordinator(AppStorage appStorage, LoginRepository loginRepository) {
        this.animations = appStorage;
        this.interpolator = loginRepository;
    }

    public SignInCoordinator() {
        this.startDelay = -1L;
        // Given to each animation as its listener, but only when an AnimatedItem is set in
        // session.
        this.activity = new AnimatorCallback(this);
        this.animations = new ArrayList<>();
    }

    /**
     * Does nothing unless started; otherwise it cancels each animation in list order, then clears
     * started so start can run again.
     */
    public void cancel() {
        if (!this.started) {
            return;
        }
        ArrayList animations = (ArrayList) this.animations;
        int size = animations.size();
        int i = 0;
        while (i < size) {
            Object item = animations.get(i);
            i++;
            ((ActiveAnimation) item).cancel();
        }
        this.started = false;
    }

    public boolean startSignIn(Activity activity, Language language, Function1 callback) {
        AppStorage appStorage = (AppStorage) this.animations;
        if (this.started) {
            return false;
        }
        // Refuses while a LoginSession is held, so a second call can't start a parallel sign-in.
        if (((LoginSession) this.session) != null) {
            return false;
        }
        // Saved credentials are read only when both the iv and the data preference keys exist;
        // otherwise the method returns false.
        SharedPreferences sharedPreferences = (SharedPreferences) ((CursorMapper) appStorage.second).getDelegate();
        if (sharedPreferences.getString("iv", null) != null && sharedPreferences.getString("data", null) != null) {
            StoredCredentials saved = appStorage.getSaved();
            // getSaved can still return null, which also returns false without starting anything.
            if (saved == null) {
                return false;
            }
            this.activity = activity;
            // CatalogTask becomes the success listener and MainActionHandler the failure listener;
            // each is given this coordinator and the caller's callback.
            LoginSession loginSession = new LoginSession(activity, new CatalogTask(this, 3, callback), new MainActionHandler(this, 4, callback));
            loginSession.start(language, saved.email, saved.password);
            // The session is stored after start has run; this is the only path that returns true.
            this.session = loginSession;
            return true;
        }
        return false;
    }

    /**
     * No-op once started; otherwise each animation gets whichever delay, interpolator and listener
     * are set, then its view's animator is started.
     */
    public void start() {
        if (this.started) {
            return;
        }
        ArrayList animations = (ArrayList) this.animations;
        int size = animations.size();
        int i = 0;
        while (i < size) {
            Object item = animations.get(i);
            i++;
            ActiveAnimation animation = (ActiveAnimation) item;
            long delay = this.startDelay;
            if (delay >= 0L) {
                animation.setStartDelay(delay);
            }
            Interpolator interpolator = (Interpolator) this.interpolator;
            if (interpolator != null) {
                // The interpolator and the start are applied only while viewRef still yields a
                // view.
                View view = (View) animation.viewRef.get();
                if (view != null) {
                    view.animate().setInterpolator(interpolator);
                }
            }
            if ((AnimatedItem) this.session != null) {
                animation.setListener((AnimatorCallback) this.activity);
            }
            View view = (View) animation.viewRef.get();
            if (view != null) {
                view.animate().start();
            }
        }
        this.started = true;
    }
}
