package com.pelnomex.einthusantv;

import app.catalog2.Movie;
import app.catalog2.ResultsParser;
import java.util.List;
import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import site.TorlanorSite;

/** Runs the site stand-in for one test and points the app at it through torlanor.site. */
public final class SiteRule extends ExternalResource {
    public TorlanorSite site;

    @Override
    protected void before() throws Exception {
        site = new TorlanorSite();
        System.setProperty("torlanor.site", site.start());
    }

    @Override
    protected void after() {
        System.clearProperty("torlanor.site");
        site.stop();
    }

    /** Idles the main looper while background work finishes, until done or about 5 s have passed. */
    public static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
    }

    /** The site's results for a query, through the app's own fetcher and parser. */
    public List<Movie> results(String lang, String query) throws Exception {
        String url = "https://torlanor.tv/movie/results/?lang=" + lang + "&query=" + query;
        TorlanorApp app = (TorlanorApp) RuntimeEnvironment.getApplication();
        return ResultsParser.parsePage(app.getCatalog().source.fetch(url), 1, url).movies;
    }
}
