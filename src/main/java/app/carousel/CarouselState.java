package app.carousel;

/** What the home screen's carousel shows: the films (FeaturedFilm) of a language and the selected one. */
public final class CarouselState {
    public Object language;
    public Object items;
    public int selected;

    /** No language yet, no films, the first one selected. */
    public CarouselState(int defaults, byte unused) {
        // The list starts empty rather than null; language stays null and selected stays 0.
        this.items = kotlin.collections.CollectionsKt.emptyList();
    }
}
