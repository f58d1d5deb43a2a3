package app.catalog2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class ResultsParserTest {
    private static final String BASE = "https://torlanor.tv/movie/results/?lang=tamil";

    /**
     * One result card; extra is spliced into the first link's attributes. The second professional
     * has a blank name and must not be listed.
     */
    private static String card(String id, String title, String extra) {
        return "<li><div class=\"block1\"><a href=\"/movie/watch/" + id + "/?lang=tamil\"" + extra + "><img data-src=\"/covers/" + id + ".png\"></a></div>"
                + "<div class=\"block2\"><a class=\"title\" href=\"/movie/watch/" + id + "/?lang=tamil\"><h3> " + title + " </h3>"
                + "<span class=\"popular\">Must Watch</span></a><span class=\"dubbed\">Dubbed</span>"
                + "<div class=\"info\"><p>Drama 120 min 2019 <span>Tamil</span></p><i class=\"hd\"></i><p class=\"cc\">CC</p></div>"
                + "<p class=\"synopsis\"> A story. </p><div class=\"professionals\"><div class=\"prof\"><p>Ana</p><label>Actor</label></div>"
                + "<div class=\"prof\"><p> </p><label>Nobody</label></div></div>"
                + "<div class=\"ratings\" data-raters=\"12\" data-comments=\"3\"><span class=\"score\" data-label=\"Story\" data-value=\"40\"></span></div></div></li>";
    }

    @Test
    public void readsCardsPagingAndSignInMarker() throws Exception {
        // Three cards: one with an empty id, and one whose link is marked disabled.
        String html = "<div id=\"login-popup\" data-user=\"ana\"></div><div id=\"UIMovieSummary\"><ul>" + card("ab12", "First", "")
                + card("", "Broken", "") + card("cd34", "Second", " data-disabled=\"true\"")
                + "</ul></div><div class=\"results-info\"><p>Page 2 of 5</p></div>";
        ResultsPage page = ResultsParser.parsePage(html, 2, BASE);
        // The empty-id card is skipped, not an error; the disabled one is kept.
        assertEquals(2, page.movies.size());
        assertEquals(2, page.page);
        // "Page 2 of 5" means more pages follow.
        assertTrue(page.hasMore);
        // A non-blank data-user on the login popup marks a signed-in viewer.
        assertEquals(Boolean.TRUE, page.signedIn);
        Movie first = (Movie) page.movies.get(0);
        assertEquals("ab12", first.movieId);
        assertEquals("tamil", first.langSlug);
        assertEquals("First", first.title);
        assertEquals("2019", first.year);
        assertEquals("Tamil", first.infoLanguage);
        assertEquals("https://torlanor.tv/covers/ab12.png", first.coverUrl);
        assertTrue(first.hd && first.subtitles && first.dubbed && first.playable);
        assertEquals(Boolean.TRUE, first.mustWatch);
        assertEquals("A story.", first.synopsis);
        // The blank-named professional is left out.
        assertEquals(1, first.cast.size());
        assertEquals(new CastMember("Ana", "Actor"), first.cast.get(0));
        assertEquals(12, first.ratings.raters);
        assertEquals(new RatingScore("Story", 40.0), first.ratings.scores.get(0));
        assertFalse(((Movie) page.movies.get(1)).playable);
    }

    @Test
    public void pagingFallsBackToLinksAndEmptyPagesStop() throws Exception {
        // With no results-info, paging is read from the pagination links; the only later page, 3,
        // is disabled. A blank data-user means signed out.
        String html = "<div id=\"login-popup\" data-user=\" \"></div><div id=\"UIMovieSummary\"><ul>" + card("ab12", "First", "")
                + "</ul></div><div class=\"pagination\"><a href=\"?page=1\">1</a><a href=\"?page=3\" data-disabled=\"true\">3</a></div>";
        ResultsPage page = ResultsParser.parsePage(html, 1, BASE);
        assertFalse(page.hasMore);
        assertEquals(Boolean.FALSE, page.signedIn);
        // A results container with no cards is an empty last page; with no login popup, signedIn
        // stays null.
        ResultsPage empty = ResultsParser.parsePage("<div id=\"PGMovieResulter\"></div>", 3, BASE);
        assertTrue(empty.movies.isEmpty());
        assertFalse(empty.hasMore);
        assertNull(empty.signedIn);
    }

    @Test
    public void refusesPagesItCannotRead() throws Exception {
        // A page without the results list, and a card without a link, must throw rather than pass
        // as an empty page.
        for (String html : new String[]{"<html><body>Maintenance</body></html>",
                "<div id=\"UIMovieSummary\"><ul><li><div class=\"block2\"><h3>No link</h3></div></li></ul></div>"}) {
            try {
                ResultsParser.parsePage(html, 1, BASE);
                fail("parsed " + html);
            } catch (ParseException expected) {
            }
        }
    }
}
