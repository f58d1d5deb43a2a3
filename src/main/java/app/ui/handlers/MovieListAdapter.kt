/*
 * Feeds a RecyclerView with movie rows plus one trailing footer row, which exists whenever a
 * loading state is set. Each movie row gets a title, a details line that is shortened to fit its
 * measured width, a rating bar and label, a badge and a spoken description. The list changes in
 * three ways: appendMovies adds only ids not already present, replaceMovies swaps everything and
 * refreshes all rows, and submitMovies diffs the old and new lists, including the footer.
 * setLoadingState keeps the footer row in step with the count, and the attached RecyclerView is
 * used to keep focus in place through updates.
 */
package app.ui.handlers

import app.format.RatingLayout
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.BatchingListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.Callable
import app.callbacks.Callback
import app.catalog2.Movie
import app.catalog3.CursorMapper
import app.format.RatingTextFormatter
import images.ImageLoader
import storage.AppStorage
import androidx.recyclerview.widget.AdapterListUpdateCallback
import com.pelnomex.einthusantv.R

class MovieListAdapter(
    private val imageLoader: ImageLoader,
    val callback: Callback,
    val callable: Callable,
    private val columns: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Adapter positions from 0 to size-1 map one to one onto this list, so changing it without a
     * matching notify call would put the RecyclerView out of step.
     */
    @JvmField val movies = ArrayList<Movie>()
    /**
     * Set only while attached; when null, focus tracking and scrolling are skipped.
     */
    private var recyclerView: RecyclerView? = null
    /**
     * A non-null value means a footer row sits at position movies.size; setLoadingState compares
     * it by identity.
     */
    private var loadingState: LoadState? = null
    var locale: String? = null

    override fun getItemCount(): Int {
        // For example, 10 movies with a loading state give 11 rows, and the last one is the
        // footer.
        return movies.size + (if (loadingState != null) 1 else 0)
    }

    override fun getItemViewType(position: Int): Int {
        return if (position < movies.size) VIEW_TYPE_MOVIE else VIEW_TYPE_FOOTER
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MovieViewHolder) {
            val movie = movies[position]
            val localeCode = locale
            val rating = movie.ratings
            val itemView = holder.itemView
            holder.titleView.text = movie.title
            val homeTitle = MovieUiHelpers.titleForLocale(movie, localeCode)
            val yearView = holder.yearView
            // Both parts may be absent, which leaves the coloured prefix below empty.
            val titleParts = listOfNotNull(
                MovieUiHelpers.titleForLocale(movie, localeCode),
                if (movie.dubbed) "Dubbed" else null
            )
            // The order sets which group is dropped first: the loop below removes CC, then HD,
            // then the year.
            var detailGroups = listOfNotNull(
                if (movie.year.isEmpty()) null else movie.year,
                if (movie.hd) "HD" else null,
                if (movie.subtitles) "CC" else null
            )
            val yearPaint = yearView.paint
            val textWidth = holder.textWidth
            val accentColor = holder.accentColor
            val tailPrefix = titleParts.joinToString(" \u00b7 ")
            // Drop trailing detail groups until the line fits the available width
            while (textWidth > 0f && detailGroups.isNotEmpty() &&
                yearPaint.measureText(MovieUiHelpers.joinNonEmpty(tailPrefix, detailGroups)) > textWidth
            ) {
                // A textWidth of zero or less, for example before layout, skips the loop, so every
                // group stays.
                detailGroups = detailGroups.dropLast(1)
            }
            // With no prefix there is nothing to colour, so the joined groups are used as they
            // are, even if too wide.
            val details: CharSequence = if (tailPrefix.isEmpty()) {
                MovieUiHelpers.joinNonEmpty(tailPrefix, detailGroups)
            } else {
                val detailsFit = if (detailGroups.isEmpty() &&
                    textWidth > 0f && yearPaint.measureText(tailPrefix) > textWidth
                ) {
                    // Title part alone is too wide: cut it and append an ellipsis
                    var cutIdx = tailPrefix.length
                    // Steps back one character at a time until prefix plus ellipsis fits; if no
                    // character fits, cutIdx reaches 0 and only the ellipsis remains.
                    while (cutIdx > 0) {
                        val prefixWidth = yearPaint.measureText(tailPrefix, 0, cutIdx)
                        if (prefixWidth + yearPaint.measureText("\u2026") > textWidth) {
                            --cutIdx
                        } else {
                            break
                        }
                    }
                    // trimEnd stops a space from sitting before the ellipsis when the cut lands
                    // inside a " · " separator.
                    val truncated = tailPrefix.substring(0, cutIdx).trimEnd() +
                            "\u2026"
                    truncated
                } else {
                    MovieUiHelpers.joinNonEmpty(tailPrefix, detailGroups)
                }
                val spannable = SpannableString(detailsFit)
                // The truncated text is never longer than the prefix, so min ends the span at the
                // text's end and colours the whole shortened line, ellipsis included.
                spannable.setSpan(
                    ForegroundColorSpan(accentColor),
                    0,
                    kotlin.math.min(tailPrefix.length, detailsFit.length),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannable
            }
            yearView.text = details
            val showRating = RatingLayout.displayMode(rating) != ScoreDisplayMode.NONE

            holder.ratingBar.setRatings(rating)
            // INVISIBLE rather than GONE keeps the row's layout the same whether or not a rating
            // shows.
            holder.ratingBar.visibility =
                if (showRating) View.VISIBLE else View.INVISIBLE
            val ctx = itemView.context
            val ratingLabel = RatingTextFormatter.scoreLabel(ctx, rating)
            holder.ratingTextView.text = ratingLabel
            holder.ratingTextView.visibility =
                if (showRating && ratingLabel != null) View.VISIBLE else View.INVISIBLE

            val mustWatch = movie.mustWatch == true
            // Unlike the rating views, the seal uses GONE, so it takes no space when absent.
            holder.mustWatchSeal.visibility = if (mustWatch) View.VISIBLE else View.GONE
            holder.mustWatchSeal.setOpen(itemView.hasFocus(), false)

            val dubbedText = itemView.context.getString(R.string.content_badge_dubbed)
            val dubbedLabel = if (movie.dubbed) dubbedText else null
            val accessibleRating = RatingTextFormatter.accessibleLabel(itemView.context, rating)
            val mustWatchText = itemView.context.getString(R.string.content_badge_must_watch)
            // Null parts are dropped, so the description never has empty entries between commas.
            itemView.contentDescription = listOfNotNull(
                movie.title,
                homeTitle,
                dubbedLabel,
                accessibleRating,
                if (mustWatch) mustWatchText else null
            ).joinToString(", ")

            imageLoader.load(holder.posterView, movie.coverUrl, holder.sealSize)
        } else if (holder is FooterViewHolder) {
            holder.updateLabel(loadingState)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        if (viewType == VIEW_TYPE_MOVIE) {
            val view = inflater.inflate(R.layout.item_movie, parent, false)
            return MovieViewHolder(view)
        } else {
            // The root of item_loading must be a TextView, or this cast throws.
            val view = inflater.inflate(R.layout.item_loading, parent, false) as TextView
            return FooterViewHolder(view)
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Clears the field only for the view it holds, so detaching from some other RecyclerView
        // keeps the current one.
        if (this.recyclerView === recyclerView) {
            this.recyclerView = null
        }
    }

    fun appendMovies(
        movies: List<Movie>,
        newLoadingState: LoadState?
    ) {
        // Each incoming movie is checked by movieId against the existing list only. Two copies
        // within the same batch are both kept, and the cost grows with the size of both lists.
        val distinct = ArrayList<Movie>()
        val movieSet = this.movies
        for (movie in movies) {
            var isDuplicate = false
            val iterator = movieSet.iterator()
            while (iterator.hasNext()) {
                val seen = iterator.next()
                if (seen.movieId == movie.movieId) {
                    isDuplicate = true
                    break
                }
            }
            if (!isDuplicate) {
                distinct.add(movie)
            }
        }
        // Focus is read before inserting, while the footer still sits at previousSize.
        val previousSize = this.movies.size
        val recyclerView = this.recyclerView
        var keepScroll = false
        if (recyclerView != null) {
            val focusedChild = recyclerView.focusedChild
            var focusedPos = -1
            if (focusedChild != null) {
                focusedPos = recyclerView.getChildAdapterPosition(focusedChild)
            }
            // Focus was on the footer row: follow it to the first appended item
            if (focusedPos == previousSize) {
                keepScroll = true
            }
        }
        this.movies.addAll(distinct)
        // The insert comes before the footer update, so the footer is back at movies.size when
        // setLoadingState runs. For example, with 20 movies, 5 appended ones take positions 20 to
        // 24 and the footer moves to 25.
        notifyItemRangeInserted(previousSize, distinct.size)
        setLoadingState(newLoadingState)
        if (!distinct.isEmpty() && keepScroll) {
            // previousSize is now the first appended movie, where the footer used to be.
            scrollToIndex(previousSize)
        }
    }

    fun scrollToIndex(index: Int) {
        val recyclerView = this.recyclerView ?: return
        recyclerView.scrollToPosition(index)
        // The posted DelayedAction gets the same index and view and runs after the current
        // message, once the scroll request has been handled.
        recyclerView.post(
            DelayedAction(
                index,
                0,
                recyclerView
            )
        )
    }

    fun replaceMovies(
        movies: List<Movie>,
        newLoadingState: LoadState?
    ) {
        val movieSet = this.movies
        movieSet.clear()
        movieSet.addAll(movies)
        // Resetting to null first makes the call below always insert a non-null footer, even when
        // it is the same object as before, which the identity check would otherwise skip.
        setLoadingState(null)
        notifyDataSetChanged()
        setLoadingState(newLoadingState)
    }

    fun setLoadingState(newLoadingState: LoadState?) {
        // An equal but distinct object still counts as a change.
        if (this.loadingState === newLoadingState) return
        val wasLoading = this.loadingState != null
        this.loadingState = newLoadingState
        val movieSet = movies
        val isLoading = newLoadingState != null
        if (wasLoading) {
            if (isLoading) {
                val recyclerView = this.recyclerView
                // The holder lookup is skipped during layout or while layout is suppressed; in
                // those cases the code falls back to notifyItemRangeChanged.
                val holder = recyclerView?.takeIf {
                    !it.isComputingLayout && !it.isLayoutSuppressed
                }?.findViewHolderForAdapterPosition(movieSet.size) as? FooterViewHolder
                if (holder != null) {
                    holder.updateLabel(newLoadingState)
                } else {
                    notifyItemRangeChanged(movieSet.size, 1, null)
                }
            } else {
                // Callers have already updated movies, so the old footer position is the current
                // movies.size.
                notifyItemRangeRemoved(movieSet.size, 1)
            }
        } else if (isLoading) {
            notifyItemRangeInserted(movieSet.size, 1)
        }
    }

    fun submitMovies(
        items: List<Movie>,
        newLoadingState: LoadState?
    ) {
        val recyclerView = this.recyclerView
        var focusedPos = -1
        if (recyclerView != null) {
            val focusedChild = recyclerView.focusedChild
            if (focusedChild != null) {
                focusedPos = recyclerView.getChildAdapterPosition(focusedChild)
            }
        }
        val currentMovies = this.movies
        // getOrNull gives null for -1 and for the footer position, so focus on the footer is not
        // tracked.
        val focusedMovie = currentMovies.getOrNull(focusedPos)
        val focusedMovieId = focusedMovie?.movieId
        // toList copies the list, so the diff below still sees the old rows after currentMovies is
        // cleared.
        val oldData = currentMovies.toList()
        // The footer state takes part in the diff as a trailing item
        val oldItems: List<Any> = oldData + listOfNotNull(this.loadingState)
        val newData: List<Any> = items + listOfNotNull(newLoadingState)
        val diff = DiffUtil.calculateDiff(AppStorage(oldItems, newData, 23, false))
        // The data is swapped before dispatch so the adapter already reports the new rows while
        // the notifications run.
        currentMovies.clear()
        currentMovies.addAll(items)
        this.loadingState = newLoadingState
        // Batching merges neighbouring updates of the same kind into fewer notify calls.
        val batchCallback = BatchingListUpdateCallback(AdapterListUpdateCallback(this))
        diff.dispatchUpdatesTo(batchCallback)
        // Focused movie is gone: move focus to the nearest remaining position
        if (focusedMovieId != null) {
            val found = items.find { it.movieId == focusedMovieId }
            if (found == null && this.itemCount > 0) {
                val maxPos = this.itemCount - 1
                // itemCount counts the footer, so the target can be the footer row. For example,
                // with focus at 9 and 5 new movies plus a footer, maxPos is 5 and focus goes to
                // the footer. With focus at 3, it goes to whichever movie now holds position 3.
                val target = if (focusedPos > maxPos) maxPos else focusedPos
                scrollToIndex(target)
            }
        }
    }

    // Read by the screens to tell whether another page can be asked for.
    val nextRequest: LoadState? get() = loadingState

    /**
     * onCreateViewHolder treats any view type other than VIEW_TYPE_MOVIE as the footer.
     */
    companion object {
        const val VIEW_TYPE_FOOTER = 1
        const val VIEW_TYPE_MOVIE = 0
    }
}
