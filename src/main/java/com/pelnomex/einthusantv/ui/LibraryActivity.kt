/*
 * Shows a five-column grid of movies for one selected language, with an optional source filter.
 * onCreate wires the adapter and grid, then submits the first library load. search(language)
 * restyles the language chips and fetches that language's source counts to rebuild the source
 * chips. It then starts a reset load. startLoad requests pages of 60 movies by offset. Each chip
 * click or adapter request replaces the single tracked page load, and onDestroy flags every
 * outstanding handle as cancelled.
 */
package com.pelnomex.einthusantv.ui

import app.catalog.Language
import app.catalog2.MovieSource
import app.catalog2.SavedCount
import app.task.TaskHandle
import app.task.TypedTasks
import app.task.TaskRunner
import app.ui.handlers.LoadState
import app.ui.handlers.MovieListAdapter
import app.ui.handlers.MovieUiHelpers
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelnomex.einthusantv.TorlanorApp
import com.pelnomex.einthusantv.R
import androidx.appcompat.app.AppCompatActivity
import access.AppAccess
import app.catalog.CatalogTask
import app.catalog2.Movie
import app.ui.handlers.CatalogLoadTask
import app.ui.handlers.LibraryLoadTask
import app.ui.handlers.LibraryResultHandler

class LibraryActivity : AppCompatActivity() {
    lateinit var app: TorlanorApp
    lateinit var adapter: MovieListAdapter
    lateinit var languageChips: LinearLayout
    lateinit var sourceChips: LinearLayout
    lateinit var status: TextView
    /**
     * updateLanguageChips casts languageChips child n to Button for entry n, so the chips must
     * exist in the same order as this list.
     */
    @JvmField var languages: List<SavedCount<String>> = emptyList()
    /**
     * sourceChips child 0 is the "all" chip, and child n+1 belongs to sources[n].
     */
    @JvmField var sources: List<SavedCount<MovieSource>> = emptyList()
    /**
     * The selected language code; while null, startLoad returns without loading.
     */
    @JvmField var query: String? = null
    @JvmField var source: MovieSource? = null
    /**
     * Next page to request, counted in pages of 60 movies; advanced only when a load completes.
     */
    @JvmField var page = 0
    private val loadTasks = mutableListOf<TaskHandle>()
    /**
     * Only the latest page load; each startLoad cancels the previous one before replacing it.
     */
    private var loadTask: TaskHandle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        app = AppAccess.appOf(this)
        setContentView(R.layout.activity_library)
        languageChips = findViewById(R.id.library_languages)
        sourceChips = findViewById(R.id.library_sources)
        status = findViewById(R.id.library_status)
        // The callback opens a tapped movie through LibraryResultHandler, and callable appends the
        // next page without a reset.
        adapter = MovieListAdapter(
            imageLoader = app.images,
            callback = { movie -> LibraryResultHandler(this, 0).invoke(movie) },
            callable = { startLoad(false) },
            columns = 5
        )
        findViewById<RecyclerView>(R.id.movie_grid).apply {
            // The span count of 5 matches the adapter's columns.
            layoutManager = GridLayoutManager(context, 5)
            adapter = this@LibraryActivity.adapter
            MovieUiHelpers.disableItemChangeAnimation(this)
        }
        // The saved languages, preferred first, become chips, and the first is searched.
        loadTasks += TaskRunner.submit(LibraryLoadTask(this, 2), LibraryResultHandler(this, 1))
    }

    override fun onDestroy() {
        loadTasks.forEach { it.cancelled = true }
        loadTask?.cancelled = true
        super.onDestroy()
    }

    fun createChip(onClick: () -> Unit): Button = Button(this).apply {
        setOnClickListener { onClick() }
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            marginEnd = resources.getDimensionPixelSize(R.dimen.space_xs)
        }
    }

    fun startLoad(reset: Boolean) {
        val selectedLanguage = query ?: return
        val selectedSource = source
        // A reset always starts at offset 0; otherwise page 2 gives offset 120.
        val requestPage = if (reset) 0 else page
        loadTask?.cancelled = true
        if (reset) {
            // A reset empties the grid and shows the status text, while an append only puts the
            // adapter into its loading state.
            adapter.replaceMovies(emptyList(), null)
            status.setText(R.string.status_loading)
            status.visibility = View.VISIBLE
        } else {
            adapter.setLoadingState(LoadState.LOADING)
        }
        // Language and source are captured before submitting, so a later chip click does not
        // change this request.
        loadTask = TypedTasks.submit({ CatalogLoadTask(this, selectedLanguage, selectedSource, requestPage * 60, 0).invoke() as List<Movie> }) { movies ->
            page = requestPage + 1
            // Exactly 60 results means more may follow; a shorter page such as 42 ends paging with
            // a null state.
            val more = if (movies.size == 60) LoadState.LOAD_MORE else null
            if (reset) adapter.replaceMovies(movies, more) else adapter.appendMovies(movies, more)
            // On an empty reset the status stays visible with the empty message; appends never
            // show it.
            if (reset && movies.isEmpty()) {
                status.setText(R.string.library_empty)
            } else {
                status.visibility = View.GONE
            }
        }
    }

    fun search(language: String) {
        query = language
        // A new language clears the source filter, so the "all" chip becomes selected.
        source = null
        adapter.locale = language
        updateLanguageChips()
        loadTasks += TypedTasks.submit({ CatalogTask(this, 1, language).invoke() as List<SavedCount<MovieSource>> }) { loaded ->
            // A newer selection may have replaced this language meanwhile.
            if (query != language) return@submit
            sources = loaded
            sourceChips.removeAllViews()
            // The first chip is "all" and clears the filter, matching child 0 in
            // updateSourceChips.
            sourceChips.addView(createChip {
                source = null
                updateSourceChips()
                startLoad(true)
            })
            for (item in loaded) {
                sourceChips.addView(createChip {
                    source = item.item
                    updateSourceChips()
                    startLoad(true)
                })
            }
            updateSourceChips()
        }
        startLoad(true)
    }

    fun styleChip(button: Button, label: String, count: Int, selected: Boolean) {
        button.text = getString(if (selected) R.string.chip_count_selected else R.string.chip_count_unselected, label, count)
        button.setBackgroundResource(if (selected) R.drawable.bg_chip_selected else R.drawable.bg_chip_unselected)
    }

    fun updateLanguageChips() {
        languages.forEachIndexed { index, item ->
            val code = item.item
            val language = Language.find(code)
            // Unknown codes fall back to the raw code as the label.
            val label = language?.let { "${it.primaryName} · ${it.secondaryName}" } ?: code
            styleChip(languageChips.getChildAt(index) as Button, label, item.count, code == query)
        }
    }

    fun updateSourceChips() {
        // The "all" count is the query language's total from languages, or 0 when it is not
        // listed.
        val allCount = languages.firstOrNull { it.item == query }?.count ?: 0
        // Source chips are built only when the source counts arrive, so there may be none to style
        // yet.
        if (sourceChips.childCount == 0) return
        styleChip(sourceChips.getChildAt(0) as Button, getString(R.string.filter_all), allCount, source == null)
        sources.forEachIndexed { index, item ->
            styleChip(sourceChips.getChildAt(index + 1) as Button, item.item.name, item.count, item.item === source)
        }
    }
}
