package host;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command's host (not a test; the ordinary test run leaves it out): opens the app as a user does, through
 * the manifest's launcher activity and the real Application in Robolectric, follows a screen that the launcher opens
 * at once (the language picker on a fresh install), then writes target/start/screen.png and prints the visible texts.
 * -Dstart.language=tamil starts as after a run that chose that language. -Dstart.click=Hindi,… clicks, in turn, the
 * first view or menu item whose text starts with each (type:… types into the focused field and searches), hands a closed screen's
 * result back to the one below, and follows what opens. Unless -Dtorlanor.site names another
 * address, the app browses the site stand-in (stubs/site), started here on a loopback port.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land")
public class StartApp {
    @Test
    public void start() throws Exception {
        if (System.getProperty("torlanor.site") == null) {
            System.setProperty("torlanor.site", new site.TorlanorSite().start());
        }
        String language = System.getProperty("start.language");
        if (language != null) {
            // As after an earlier run that chose this language.
            RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit()
                    .putString("language", language).putBoolean("onboarded", true).putInt("last_version_code", 3).commit();
        }
        // Native graphics set up their JNI classes on first use: on this thread, before covers decode on the loader's.
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        // Encodes a 1x1 PNG and decodes it back from a file, which touches both the encoder and
        // the decoder.
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        File warm = File.createTempFile("warm", ".png");
        java.nio.file.Files.write(warm.toPath(), png.toByteArray());
        android.graphics.BitmapFactory.decodeFile(warm.getPath(), new android.graphics.BitmapFactory.Options());
        warm.delete();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // The launcher activity is read from the manifest, so the host starts on whatever screen
        // the app declares.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, resume and visible, as a real launch does.
        ActivityController<? extends Activity> top = Robolectric.buildActivity(launcher, launch).setup();
        ActivityController<? extends Activity> below = null;
        Intent request = null;
        settle();
        // With no clicks given, split yields one empty string, which ends the loop at once.
        java.util.Iterator<String> clicks = java.util.Arrays.asList(System.getProperty("start.click", "").split(",")).iterator();
        // At most five opened screens are followed. Clicks don't count towards this, so the loop
        // also ends when the clicks run out.
        for (int follows = 0; follows < 5; ) {
            // Reading the next started intent consumes it, so a screen that fails to open is not
            // tried again.
            Intent next = Shadows.shadowOf(top.get()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                // Follows a screen that the shown one opens.
                try {
                    Class<? extends Activity> opened = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    ActivityController<? extends Activity> controller = Robolectric.buildActivity(opened, next).setup();
                    below = top;
                    request = next;
                    top = controller;
                    follows++;
                    settle();
                } catch (RuntimeException e) {
                    System.out.println("Not opened: " + next.getComponent().getShortClassName() + " (" + e + ")");
                }
                continue;
            }
            // An empty entry, as in "A,,B", also ends the run.
            String text = clicks.hasNext() ? clicks.next() : "";
            if (text.isEmpty()) {
                break;
            }
            View focused = field(top.get().getWindow().getDecorView());
            // A type: entry on a screen with no text field falls through to a click on the literal
            // text.
            if (text.startsWith("type:") && focused instanceof TextView) {
                // Types into the focused (or first) field and sends the keyboard's search action.
                ((TextView) focused).setText(text.substring(5));
                ((TextView) focused).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
                System.out.println("Typed: " + text.substring(5));
            } else {
                // Views on the screen are tried before pop-up windows, and the second search runs
                // only if the first misses.
                System.out.println("Click: " + text + (click(top.get().getWindow().getDecorView(), text) || clickMenu(text) ? "" : " (not on the screen)"));
            }
            settle();
            // Only one screen below is kept. After returning, below is null, so a second close
            // stays on this screen.
            if (top.get().isFinishing() && below != null) {
                // Back to the screen below, with the result of the one that closed.
                Shadows.shadowOf(below.get()).receiveResult(request, Shadows.shadowOf(top.get()).getResultCode(), Shadows.shadowOf(top.get()).getResultIntent());
                // Pause then resume, so the screen's onResume runs as it does when one returns to
                // it.
                below.pause().resume();
                top = below;
                below = null;
                settle();
            }
        }
        Activity activity = top.get();
        View root = activity.getWindow().getDecorView();
        // Always drawn at 1280 by 720 pixels, whatever size the qualifiers give the window.
        root.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1280, 720);
        Bitmap bitmap = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/start/screen.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screen: " + activity.getClass().getSimpleName() + " -> " + out.getPath());
        printTexts(root);
    }

    /**
     * About three seconds of wall time. Background work gets time to finish and post to the main
     * thread, and the last idle runs what was posted during the final sleep.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 60; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }

    /** The focused text field, else the first one. */
    private static View field(View view) {
        // findFocus searches this view's whole subtree, so at the root a focused field anywhere
        // wins over the first one.
        if (view.findFocus() instanceof android.widget.EditText || view instanceof android.widget.EditText) {
            return view.findFocus() instanceof android.widget.EditText ? view.findFocus() : view;
        }
        // Depth-first in child order, so the first field is the one earliest in the view tree.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = field(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Clicks the first view with the text in a window that the screen opened over itself, such as a pop-up menu. */
    public static boolean clickMenu(String text) {
        // Robolectric's window manager shadow lists the root views added to windows, pop-ups and
        // dialogs included.
        Object windows = org.robolectric.shadow.api.Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(android.view.WindowManager.class));
        java.util.List<View> views = new java.util.ArrayList<>(((org.robolectric.shadows.ShadowWindowManagerImpl) windows).getViews());
        // The newest window first: the pop-up over the screen, not a screen below it.
        java.util.Collections.reverse(views);
        for (View view : views) {
            if (click(view, text)) {
                return true;
            }
        }
        return false;
    }

    /** Clicks the first shown view whose text starts with the given one. */
    private static boolean click(View view, String text) {
        // Hidden views and all their children are skipped.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) {
            // A text on a card: the card takes the click.
            View target = view;
            // Climbs to the nearest clickable ancestor. Inside an AdapterView the click goes
            // through the list's item click instead, which calls its item listener.
            while (!target.isClickable() && target.getParent() instanceof View) {
                if (target.getParent() instanceof android.widget.AdapterView) {
                    android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) target.getParent();
                    int position = list.getPositionForView(target);
                    return list.performItemClick(target, position, list.getItemIdAtPosition(position));
                }
                target = (View) target.getParent();
            }
            // With no clickable ancestor, the click goes to the topmost view reached and may do
            // nothing.
            return target.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (click(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts and hidden subtrees are left out of the listing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
