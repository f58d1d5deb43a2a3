package app.catalog2;

/** A page read from the site that Cached can hold with its fetch time: a BrowsePage or a ResultsPage. */
public interface CatalogPage {
}
