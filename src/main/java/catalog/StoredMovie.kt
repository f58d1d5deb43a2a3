package catalog

import app.catalog2.Movie

/** A movie row as stored, with the columns that an upsert carries over. */
data class StoredMovie(val movie: Movie, val firstSeen: Long, val lastSeen: Long, val seenRank: Int)
