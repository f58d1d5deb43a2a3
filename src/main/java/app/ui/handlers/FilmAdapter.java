package app.ui.handlers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.carousel.CarouselState;
import app.catalog.Language;
import app.catalog2.CastMember;
import app.catalog2.FeaturedFilm;
import app.catalog2.Movie;
import app.catalog2.Ratings;

import com.pelnomex.einthusantv.ui.RatingPieView;

import kotlin.collections.CollectionsKt;
import images.ImageLoader;
import app.format.RatingTextFormatter;
import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import app.task.Result.Failure;
import kotlin.text.StringsKt;
import handlers.ErrorHandler;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Adapter for the featured films shown in the carousel pager. It starts with an empty list until
 * films is assigned.
 */
public final class FilmAdapter extends Adapter {
    public final CarouselViewHolder carousel;
    public List films = CollectionsKt.emptyList();

    public FilmAdapter(CarouselViewHolder carousel) {
        super();
        this.carousel = carousel;
    }

    @Override
    public final int getItemCount() {
        return this.films.size();
    }

    @Override
    public final void onBindViewHolder(ViewHolder viewHolder, int i) {
        FilmViewHolder filmViewHolder = (FilmViewHolder) viewHolder;
        FeaturedFilm featuredFilm = (FeaturedFilm) this.films.get(i);
        TextView textView = filmViewHolder.yearText;
        RatingPieView ratingPieView = filmViewHolder.ratingPie;
        boolean z = featuredFilm.uhd;
        View view = filmViewHolder.itemView;
        Context context = view.getContext();
        Movie movie = featuredFilm.movie;
        // The title line shows a fixed string resource; the film name goes on the subtitle.
        filmViewHolder.title.setText(2131820664);
        TextView textView2 = filmViewHolder.subtitle;
        String str = movie.title;
        boolean z2 = movie.dubbed;
        Ratings ratings = movie.ratings;
        textView2.setText(str);
        CarouselViewHolder carouselViewHolder = filmViewHolder.carousel;
        ImageLoader imageLoader = carouselViewHolder.imageLoader;
        ImageView imageView = filmViewHolder.poster;
        String str2 = movie.coverUrl;
        int i2 = filmViewHolder.spacing;
        // Poster and backdrop load the same cover URL. The backdrop is blurred in FilmViewHolder.
        imageLoader.load(imageView, str2, i2);
        imageLoader.load(filmViewHolder.backdrop, str2, i2);
        ViewGroup viewGroup = filmViewHolder.tagsLayout;
        // Holders are reused, so pills from the previous film are cleared first.
        viewGroup.removeAllViews();
        Object samples = MovieUiHelpers.SCRIPT_SAMPLES;
        CarouselState carouselState = carouselViewHolder.selection;
        Language language;
        String languageCode;
        // Uses the carousel's selected language for the localized title; null when no language is
        // set.
        if (carouselState != null && (language = (Language) carouselState.language) != null) {
            languageCode = language.code;
        } else {
            languageCode = null;
        }
        String titleForLocale = MovieUiHelpers.titleForLocale(movie, languageCode);
        String e = context.getString(2131820650);
        if (!z2) {
            e = null;
        }
        String str3 = movie.year;
        // An empty year gets no pill.
        if (str3.length() == 0) {
            str3 = null;
        }
        String uhdBadge = context.getString(2131820653);
        if (!z) {
            uhdBadge = null;
        }
        String e2 = context.getString(2131820651);
        // The HD pill is dropped when the UHD badge already shows.
        if (!movie.hd || z) {
            e2 = null;
        }
        String e3 = context.getString(2131820652);
        if (!movie.subtitles) {
            e3 = null;
        }
        // Null entries are filtered out, so only the tags that apply become pills, in this order.
        Iterator it = CollectionsKt.listOfNotNull(new String[]{titleForLocale, e, str3, uhdBadge, e2, e3}).iterator();
        while (it.hasNext()) {
            String str4 = (String) it.next();
            Object samples2 = MovieUiHelpers.SCRIPT_SAMPLES;
            viewGroup.addView(MovieUiHelpers.createPill(context, str4));
        }
        ratingPieView.setRatings(ratings);
        // Hides the pie, with 8 as GONE, when the score mode is NONE.
        ratingPieView.setVisibility(android.support.v4.media.session.b_2.s(ratings) == ScoreDisplayMode.NONE ? 8 : 0);
        Iterable list3 = movie.cast;
        ArrayList arrayList = new ArrayList();
        ArrayList others = new ArrayList();
        Iterator it2 = list3.iterator();
        while (it2.hasNext()) {
            Object obj = it2.next();
            if (((CastMember) obj).role.equalsIgnoreCase("Director")) {
                arrayList.add(obj);
            } else {
                others.add(obj);
            }
        }
        ArrayList crew = new ArrayList();
        Iterator it3 = others.iterator();
        while (it3.hasNext()) {
            Object obj = it3.next();
            CastMember member = (CastMember) obj;
            // Second pass repeats the Director test through equalsText, so the crew list holds
            // only non-directors.
            if (!StringsKt.equals(member.role, "Director", true)) {
                crew.add(obj);
            }
        }
        // At most four crew names are listed; with none the line is hidden.
        List shownCrew = CollectionsKt.take(crew, 4);
        textView.setText(CollectionsKt.joinToString(shownCrew, ", ", "", "", -1, "...", new ErrorHandler(5)));
        textView.setVisibility(shownCrew.isEmpty() ? 8 : 0);
        TextView textView3 = filmViewHolder.directorText;
        // Only the first director is shown.
        CastMember credit2 = (CastMember) CollectionsKt.firstOrNull(arrayList);
        String directorLabel = credit2 != null ? context.getString(2131820661, credit2.name) : null;
        Object samples3 = MovieUiHelpers.SCRIPT_SAMPLES;
        String addedAt = featuredFilm.addedAt;
        String addedDate;
        // A date that fails to parse leaves the line out.
        if (addedAt != null) {
            Object formatted;
            try {
                formatted = DateTimeFormatter.ofPattern("d MMM yyyy", Locale.getDefault())
                        .format(Instant.parse(addedAt).atZone(ZoneId.systemDefault()));
            } catch (Throwable th) {
                formatted = android.support.v4.media.session.b_2.f(th);
            }
            addedDate = (String) (formatted instanceof Failure ? null : formatted);
        } else {
            addedDate = null;
        }
        // Director and added date joined by a spaced middle dot; either may be missing, and with
        // both missing the text is empty.
        String meta = CollectionsKt.joinToString(CollectionsKt.listOfNotNull(new String[]{directorLabel, addedDate != null ? context.getString(2131820659, addedDate) : null}), "   \u00b7   ", "", "", -1, "...", null);
        textView3.setText(meta);
        // Only an explicit TRUE counts; null means not must-watch.
        boolean z4 = Objects.equals(movie.mustWatch, Boolean.TRUE);
        filmViewHolder.card.setVisibility(z4 ? 0 : 8);
        String title = movie.title;
        String dubbedBadge = context.getString(2131820650);
        String dubbedLabel = !z2 ? null : dubbedBadge;
        String ratingsLabel = RatingTextFormatter.accessibleLabel(context, ratings);
        String mustWatchBadge = context.getString(2131820678);
        // Spoken description for accessibility: title, localized title, dubbed, ratings and
        // must-watch, skipping the ones that do not apply.
        view.setContentDescription(CollectionsKt.joinToString(CollectionsKt.listOfNotNull(new String[]{title, titleForLocale, dubbedLabel, ratingsLabel, z4 ? mustWatchBadge : null}), ", ", "", "", -1, "...", null));
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(2131558452, viewGroup, false);
        CarouselViewHolder carouselViewHolder = this.carousel;
        return new FilmViewHolder(carouselViewHolder, view);
    }
}
