/*
 * Static helpers for movie views: metadata pills, a language pill whose native-script part is
 * resized to match Latin text, focus animation wiring, RecyclerView change animation, text
 * joining, language labels and duration formatting. The language pill measures glyph bounds with
 * the pill's own Paint and puts a ScaledBaselineSpan on a SpannableString, so its result depends
 * on the text size already set on the pill. Besides the constant sample map, the helpers keep no
 * state.
 */
package app.ui.handlers;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.catalog2.Movie;
import app.catalog.Language;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;
import android.text.Spanned;

public final class MovieUiHelpers {
    // One letter of each language's script, used to measure its glyph height.
    public static final Object SCRIPT_SAMPLES = kotlin.collections.MapsKt.mapOf(new kotlin.Pair(Language.TAMIL, "\u0bae"),
            new kotlin.Pair(Language.HINDI, "\u092e"), new kotlin.Pair(Language.TELUGU, "\u0c32"),
            new kotlin.Pair(Language.MALAYALAM, "\u0d30"), new kotlin.Pair(Language.KANNADA, "\u0cb2"),
            new kotlin.Pair(Language.BENGALI, "\u09ae"), new kotlin.Pair(Language.MARATHI, "\u092e"),
            new kotlin.Pair(Language.PUNJABI, "\u0a2e"));

    /**
     * Builds a small label with fixed style and background resources, 13 sp text, and padding and
     * end margin given in dp and converted with the display density; at density 2.0 the padding is
     * 12 by 4 px and the margin 16 px.
     */
    public static TextView createPill(Context context, String text) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(text, "text");
        TextView textView = new TextView(context);
        float density = context.getResources().getDisplayMetrics().density;
        textView.setText(text);
        textView.setTextAppearance(2131886300);
        textView.setTextSize(13.0f);
        textView.setBackgroundResource(2131230800);
        int horizontal = (int) (6 * density);
        int vertical = (int) (2 * density);
        textView.setPadding(horizontal, vertical, horizontal, vertical);
        ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMarginEnd((int) (8 * density));
        textView.setLayoutParams(params);
        return textView;
    }

    /**
     * Sets the pill to "name · nativeName" for a language, or hides it with no text and no content
     * description when the language is null.
     */
    public static void bindLanguagePill(TextView textView, Language language) {
        ScaledBaselineSpan scaledBaselineSpan;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(textView, "pill");
        CharSequence charSequence = null;
        if (language != null) {
            String nativeName = language.nativeName;
            Paint paint = textView.getPaint();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(paint, "getPaint(...)");
            SpannableString spannableString = new SpannableString(language.name + " \u00b7 " + nativeName);
            ScaledBaselineSpan unscaled = ScaledBaselineSpan.UNSCALED;
            // getValue throws when the language has no entry in the sample map, so every Language
            // passed here must be one of its eight keys.
            String sample = (String) kotlin.collections.MapsKt.getValue((Map) SCRIPT_SAMPLES, language);
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sample, "sample");
            // Fits the native script to the height of a Latin capital.
            Rect capBounds = new Rect();
            paint.getTextBounds("H", 0, 1, capBounds);
            Rect sampleBounds = new Rect();
            paint.getTextBounds(sample, 0, sample.length(), sampleBounds);
            if (capBounds.isEmpty() || sampleBounds.isEmpty()) {
                scaledBaselineSpan = ScaledBaselineSpan.UNSCALED;
            } else {
                float textSize = paint.getTextSize();
                // The target is 88% of the cap height, and dividing it by the sample's ink height
                // gives the scale; a 20 px capital and a 16 px sample give 17.6 / 16 = 1.1.
                float targetHeight = 0.88f * capBounds.height();
                int bottom = sampleBounds.bottom;
                float scale = targetHeight / (bottom - sampleBounds.top);
                // The scale is clamped to 0.9 through 1.1, and values within 0.03 of 1 then snap
                // to exactly 1, so near-matches stay unscaled.
                if (scale < 0.9f) {
                    scale = 0.9f;
                } else if (scale > 1.1f) {
                    scale = 1.1f;
                }
                if (Math.abs(scale - 1.0f) < 0.03f) {
                    scale = 1.0f;
                }
                // The sample's bottom is negated, capped at 15% of the text size and divided by
                // that size: at size 40, a bottom of 4 gives -4 / 40 = -0.1, and a bottom of -8
                // gives min(8, 6) / 40 = 0.15.
                float shiftRatio = RangesKt.coerceAtMost(-bottom, (int) (0.15f * textSize)) / textSize;
                // UNSCALED is returned when neither adjustment is needed, and the span is then
                // skipped below.
                scaledBaselineSpan = (scale == 1.0f && shiftRatio == 0.0f)
                        ? ScaledBaselineSpan.UNSCALED : new ScaledBaselineSpan(scale, shiftRatio);
            }
            // The span covers only the native name at the end.
            if (!kotlin.jvm.internal.Intrinsics.areEqual(scaledBaselineSpan, ScaledBaselineSpan.UNSCALED)) {
                // Exclusive bounds on both ends stop the span from growing when text is inserted
                // at either edge.
                spannableString.setSpan(scaledBaselineSpan, spannableString.length() - nativeName.length(),
                        spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            charSequence = spannableString;
        }
        textView.setText(charSequence);
        textView.setContentDescription(language != null ? language.name : null);
        textView.setVisibility(language == null ? View.GONE : View.VISIBLE);
    }

    public static void disableItemChangeAnimation(RecyclerView recyclerView) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(recyclerView, "list");
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        // Only a SimpleItemAnimator has the change-animation switch; any other animator, or none
        // at all, leaves the list untouched.
        androidx.recyclerview.widget.SimpleItemAnimator animator = itemAnimator instanceof androidx.recyclerview.widget.SimpleItemAnimator ? (androidx.recyclerview.widget.SimpleItemAnimator) itemAnimator : null;
        if (animator == null) {
            return;
        }
        animator.setSupportsChangeAnimations(false);
    }

    /**
     * Only first is checked for emptiness, and the rest entries are added as given; all are joined
     * with " · ", so ("", [a, b]) gives "a · b" and ("x", [a]) gives "x · a".
     */
    public static final String joinNonEmpty(String first, List rest) {
        Iterable parts = CollectionsKt.listOf(first);
        ArrayList nonEmpty = new ArrayList<>();
        for (Object part : parts) {
            if (((String) part).length() > 0) {
                nonEmpty.add(part);
            }
        }
        return CollectionsKt.joinToString(CollectionsKt.plus(nonEmpty, rest), " \u00b7 ", "", "", -1, "...", null);
    }

    // Returns the movie's language name unless it is the given language.
    public static String titleForLocale(Movie movie, String code) {
        Language lookup;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(movie, "movie");
        if (code == null) {
            return null;
        }
        String infoLanguage = movie.infoLanguage;
        if (infoLanguage != null) {
            lookup = Language.fromLabel(infoLanguage);
        } else {
            lookup = Language.find(movie.langSlug);
        }
        // When no Language matches, the raw label is returned as it is, which is null if the movie
        // had no infoLanguage.
        if (lookup == null) {
            return infoLanguage;
        }
        String name = lookup.name;
        if (lookup.code.equals(code)) {
            return null;
        }
        return name;
    }

    /**
     * Bits in defaults drop arguments: 4 clears the change callback and 8 clears the focus-gained
     * action, so defaults 12 installs a handler that only animates.
     */
    public static void setFocusListeners(View view, kotlin.jvm.functions.Function1 callback, kotlin.jvm.functions.Function0 action, int defaults) {
        if ((defaults & 4) != 0) {
            callback = null;
        }
        kotlin.jvm.functions.Function0 focusAction = (defaults & 8) != 0 ? null : action;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        view.setOnFocusChangeListener(new FocusChangeHandler(focusAction, callback));
    }

    /**
     * Negative input counts as zero and leftover milliseconds are dropped; hours appear only when
     * nonzero, so 3,725,000 ms gives "1:02:05" and 65,000 ms gives "1:05".
     */
    public static String formatDuration(long millis) {
        if (millis < 0) {
            millis = 0;
        }
        long totalSeconds = millis / 1000;
        long secondsPerHour = 3600;
        long hours = totalSeconds / secondsPerHour;
        long secondsPerMinute = 60;
        long minutes = (totalSeconds % secondsPerHour) / secondsPerMinute;
        long seconds = totalSeconds % secondsPerMinute;
        if (hours > 0) {
            Object[] args = {Long.valueOf(hours), Long.valueOf(minutes), Long.valueOf(seconds)};
            return String.format(Locale.US, "%d:%02d:%02d", Arrays.copyOf(args, args.length));
        }
        Object[] shortArgs = {Long.valueOf(minutes), Long.valueOf(seconds)};
        return String.format(Locale.US, "%d:%02d", Arrays.copyOf(shortArgs, shortArgs.length));
    }
}
