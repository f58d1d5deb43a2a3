package com.pelnomex.einthusantv.ui

import app.catalog2.Movie
import app.ui.handlers.MovieListAdapter
import images.ImageLoader

/** The library's card grid: a card opens its movie, the footer loads the next page. */
fun MovieGridAdapter(images: ImageLoader, listener: (Movie) -> Unit, loadMore: () -> Unit, trailingRows: Int): MovieListAdapter =
    MovieListAdapter(images, { listener(it as Movie) }, { loadMore() }, trailingRows)
