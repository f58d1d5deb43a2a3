/*
 * Binds each featured film to one page of the carousel pager. A bind loads the poster and a
 * blurred backdrop from one cover URL and rebuilds a row of pill tags. It also sets the rating
 * pie, a crew line, a line with the first director and the date added, a must-watch mark and an
 * accessibility description. The owning CarouselViewHolder supplies the image loader and the
 * selection state whose language picks the localized title.
 */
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
import app.task.Result;
import app.format.RatingLayout;

public final class FilmAdapter extends Adapter {
    public final CarouselViewHolder carousel;
    /**
     * Starts empty, so getItemCount is 0 until a list is assigned; entries are cast to
     * FeaturedFilm on bind.
     */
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
    public final void onBindViewHolder(ViewHolder holder, int position) {
        FilmViewHolder filmViewHolder = (FilmViewHolder) holder;
        FeaturedFilm featuredFilm = (FeaturedFilm) this.films.get(position);
        TextView crewText = filmViewHolder.yearText;
        RatingPieView ratingPieView = filmViewHolder.ratingPie;
        boolean uhd = featuredFilm.uhd;
        View view = filmViewHolder.itemView;
        Context context = view.getContext();
        Movie movie = featuredFilm.movie;
        // The title line is a fixed string resource; the film's own title goes into the subtitle.
        filmViewHolder.title.setText(2131820664);
        TextView subtitleView = filmViewHolder.subtitle;
        String filmTitle = movie.title;
        boolean dubbed = movie.dubbed;
        Ratings ratings = movie.ratings;
        subtitleView.setText(filmTitle);
        CarouselViewHolder carouselViewHolder = filmViewHolder.carousel;
        ImageLoader imageLoader = carouselViewHolder.imageLoader;
        ImageView imageView = filmViewHolder.poster;
        String coverUrl = movie.coverUrl;
        int spacing = filmViewHolder.spacing;
        // Poster and backdrop load the same cover URL with the holder's spacing dimension.
        imageLoader.load(imageView, coverUrl, spacing);
        imageLoader.load(filmViewHolder.backdrop, coverUrl, spacing);
        ViewGroup viewGroup = filmViewHolder.tagsLayout;
        // A recycled holder still carries the previous film's pills, so the row is cleared before
        // new ones are added.
        viewGroup.removeAllViews();
        CarouselState carouselState = carouselViewHolder.selection;
        Language language;
        String languageCode;
        // No state or no language gives a null code, which is passed on to titleForLocale as it
        // is.
        if (carouselState != null && (language = (Language) carouselState.language) != null) {
            languageCode = language.code;
        } else {
            languageCode = null;
        }
        String titleForLocale = MovieUiHelpers.titleForLocale(movie, languageCode);
        String dubbedPill = context.getString(2131820650);
        if (!dubbed) {
            dubbedPill = null;
        }
        String year = movie.year;
        // An empty year string drops the year pill.
        if (year.length() == 0) {
            year = null;
        }
        String uhdBadge = context.getString(2131820653);
        if (!uhd) {
            uhdBadge = null;
        }
        String hdPill = context.getString(2131820651);
        // The HD pill appears only for an HD film that is not UHD, so a UHD film shows just the
        // UHD badge.
        if (!movie.hd || uhd) {
            hdPill = null;
        }
        String subtitlesPill = context.getString(2131820652);
        if (!movie.subtitles) {
            subtitlesPill = null;
        }
        // listOfNotNull drops each null, so pills follow the order localized title, dubbed, year,
        // UHD, HD, subtitles, leaving out the absent ones.
        Iterator it = CollectionsKt.listOfNotNull(new String[]{titleForLocale, dubbedPill, year, uhdBadge, hdPill, subtitlesPill}).iterator();
        while (it.hasNext()) {
            String tag = (String) it.next();
            viewGroup.addView(MovieUiHelpers.createPill(context, tag));
        }
        ratingPieView.setRatings(ratings);
        // Hides the pie when the score mode is NONE.
        ratingPieView.setVisibility(RatingLayout.displayMode(ratings) == ScoreDisplayMode.NONE ? View.GONE : View.VISIBLE);
        Iterable cast = movie.cast;
        ArrayList directors = new ArrayList();
        ArrayList others = new ArrayList();
        // Cast is split once by role, ignoring case: Director entries go to directors and the rest
        // to others.
        Iterator castIterator = cast.iterator();
        while (castIterator.hasNext()) {
            Object member = castIterator.next();
            if (((CastMember) member).role.equalsIgnoreCase("Director")) {
                directors.add(member);
            } else {
                others.add(member);
            }
        }
        ArrayList crew = new ArrayList();
        Iterator othersIterator = others.iterator();
        while (othersIterator.hasNext()) {
            Object other = othersIterator.next();
            CastMember castMember = (CastMember) other;
            // Second pass repeats the Director test, ignoring case, so the crew list holds
            // only non-directors.
            if (!StringsKt.equals(castMember.role, "Director", true)) {
                crew.add(other);
            }
        }
        // At most four crew entries are shown, joined with commas and each turned to text by the
        // ErrorHandler(5) transform; -1 sets no limit on joinToString.
        List shownCrew = CollectionsKt.take(crew, 4);
        crewText.setText(CollectionsKt.joinToString(shownCrew, ", ", "", "", -1, "...", new ErrorHandler(5)));
        crewText.setVisibility(shownCrew.isEmpty() ? View.GONE : View.VISIBLE);
        TextView directorText = filmViewHolder.directorText;
        CastMember director = (CastMember) CollectionsKt.firstOrNull(directors);
        // Only the first director in cast order is named; with none, the label is null and drops
        // out of the joined line.
        String directorLabel = director != null ? context.getString(2131820661, director.name) : null;
        String addedAt = featuredFilm.addedAt;
        String addedDate;
        // A date that fails to parse leaves the line out.
        if (addedAt != null) {
            Object formatted;
            try {
                // Instant.parse expects an ISO-8601 instant, shown as day, short month and year in
                // the device's locale and time zone.
                formatted = DateTimeFormatter.ofPattern("d MMM yyyy", Locale.getDefault())
                        .format(Instant.parse(addedAt).atZone(ZoneId.systemDefault()));
            } catch (Throwable th) {
                formatted = Result.createFailure(th);
            }
            // A caught exception becomes a Failure value, which maps to null here.
            addedDate = (String) (formatted instanceof Failure ? null : formatted);
        } else {
            addedDate = null;
        }
        // The director label and the date line are joined by a middle dot padded with three spaces
        // on each side; if both are null the text is empty.
        String meta = CollectionsKt.joinToString(CollectionsKt.listOfNotNull(new String[]{directorLabel, addedDate != null ? context.getString(2131820659, addedDate) : null}), "   \u00b7   ", "", "", -1, "...", null);
        directorText.setText(meta);
        // Comparing with Boolean.TRUE treats a null flag as false.
        boolean mustWatch = Objects.equals(movie.mustWatch, Boolean.TRUE);
        filmViewHolder.mustWatchMark.setVisibility(mustWatch ? View.VISIBLE : View.GONE);
        String title = movie.title;
        String dubbedBadge = context.getString(2131820650);
        String dubbedLabel = !dubbed ? null : dubbedBadge;
        String ratingsLabel = RatingTextFormatter.accessibleLabel(context, ratings);
        String mustWatchBadge = context.getString(2131820678);
        // Title, localized title, dubbed label, spoken rating label and must-watch badge are
        // joined with commas, skipping nulls, so the page is announced as one item.
        view.setContentDescription(CollectionsKt.joinToString(CollectionsKt.listOfNotNull(new String[]{title, titleForLocale, dubbedLabel, ratingsLabel, mustWatch ? mustWatchBadge : null}), ", ", "", "", -1, "...", null));
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // Inflated with attachToRoot false because RecyclerView adds the view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(2131558452, viewGroup, false);
        CarouselViewHolder carouselViewHolder = this.carousel;
        // Every page gets the same carousel, through which it reaches the image loader and
        // selection.
        return new FilmViewHolder(carouselViewHolder, view);
    }
}
