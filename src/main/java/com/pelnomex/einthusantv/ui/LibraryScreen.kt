package com.pelnomex.einthusantv.ui

import app.catalog2.Movie
import app.ui.handlers.MediaTrack
import images.ImageLoader

/** The library's card grid: a card opens its movie, the footer loads the next page. */
fun MovieGridAdapter(images: ImageLoader, listener: (Movie) -> Unit, loadMore: () -> Unit, trailingRows: Int): MediaTrack =
    MediaTrack(images, { listener(it as Movie) }, { loadMore() }, trailingRows)
