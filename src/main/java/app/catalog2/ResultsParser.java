/*
 * Turns the HTML of one catalog results page into a ResultsPage, using jsoup and Kotlin regular
 * expressions. parsePage locates the result list and builds one Movie per card from its link,
 * title block, info line, cover image, cast entries, badges and ratings, dropping any card without
 * an id or a title. It then works out the current page and whether another follows, first from a
 * "Page X of Y" line and otherwise from the pagination links. Last, it reads the signed-in flag
 * from the login popup. All members are static and share only the two precompiled patterns.
 */
package app.catalog2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import kotlin.jvm.internal.Intrinsics;
import parsing.RatingsReader;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.select.Elements;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public abstract class ResultsParser {
    /**
     * Captures the digits of a page query parameter whether it comes first (?page=) or later
     * (&page=); in "/list?sort=new&page=3" group 1 is "3".
     */
    public static final Regex pagePattern = new Regex("[?&]page=(\\d+)");

    public static final Regex pageCountPattern;

    static {
        // Case is ignored, so "page 2 OF 5" also matches.
        Pattern compile = Pattern.compile("Page\\s+(\\d+)\\s+of\\s+(\\d+)", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        Intrinsics.checkNotNullExpressionValue(compile, "compile(...)");
        // Group 1 holds the current page and group 2 the page total; this single instance is
        // shared by every parsePage call.
        pageCountPattern = new Regex(compile);
    }

    // Text of the first child span that is not marked as dubbed, or null.
    public static String findLanguageLabel(Element element) {
        // A null element, as when a card has no info line, gives null.
        if (element != null) {
            ArrayList children = element.children();
            int size = children.size();
            int index = 0;
            Object found;
            Element child;
            // Only direct children are scanned, so qualifying spans nested deeper are not found;
            // found stays null when no child qualifies.
            do {
                if (index >= size) {
                    found = null;
                    break;
                }
                found = children.get(index);
                index++;
                child = (Element) found;
            } while (!Intrinsics.areEqual(child.normalName(), "span") || child.hasClass("dubbed"));
            Element label = (Element) found;
            if (label != null) {
                String text = label.text();
                if (text != null) {
                    // Text that is only whitespace counts as absent, so such a span gives null
                    // rather than an empty string.
                    String trimmed = StringsKt.trim((CharSequence) text).toString();
                    if (trimmed != null && trimmed.length() != 0) {
                        return trimmed;
                    }
                    return null;
                }
            }
            return null;
        }
        return null;
    }

    /**
     * page is the requested page number, used when the page-count line is missing. baseUri lets
     * absUrl resolve relative image URLs.
     */
    public static ResultsPage parsePage(String html, int page, String baseUri) throws ParseException, IOException {
        Document doc = Jsoup.parse(html, baseUri);
        Intrinsics.checkNotNullExpressionValue(doc, "parse(...)");
        // #UIMovieSummary holds the result list; when it is absent the page may still be a valid
        // result with zero movies.
        Element summary = doc.selectFirst("#UIMovieSummary");
        if (summary == null) {
            // Neither results marker is present, so the HTML is treated as a wrong page rather
            // than as an empty result.
            if (doc.selectFirst("#PGMovieResulter, .results-info") == null) {
                throw new ParseException("results container missing");
            }
            List empty = CollectionsKt.emptyList();
            Boolean signedIn = readSignedIn(doc);
            // An empty result reports the requested page and never has more.
            return new ResultsPage(empty, page, false, signedIn);
        }
        // Only list items directly under a ul that is itself a direct child of the summary count
        // as cards.
        ArrayList cards = summary.select("> ul > li");
        Intrinsics.checkNotNullExpressionValue(cards, "select(...)");
        ArrayList movies = new ArrayList<>();
        int cardCount = cards.size();
        int cardIndex = 0;
        while (cardIndex < cardCount) {
            Object cardItem = cards.get(cardIndex);
            cardIndex++;
            Element card = (Element) cardItem;
            // The first matching link in document order supplies the href for both the id and the
            // language slug, and its data-disabled attribute decides playable.
            Node link = card.selectFirst(".block1 a[href], .block2 a.title[href]");
            Movie movie;
            if (link != null) {
                String href = link.attr("href");
                Intrinsics.checkNotNullExpressionValue(href, "attr(...)");
                // A card whose link yields no id match is dropped; group 1 is taken as the id.
                MatchResult idMatch = UrlPatterns.movieId.find(href, 0);
                if (idMatch != null) {
                    String movieId = (String) idMatch.getGroupValues().get(1);
                    if (movieId != null) {
                        Element block2 = card.selectFirst(".block2");
                        if (block2 != null) {
                            Element titleElement = block2.selectFirst("a.title h3");
                            String titleText;
                            String title;
                            if (titleElement != null && (titleText = titleElement.text()) != null) {
                                title = StringsKt.trim((CharSequence) titleText).toString();
                            } else {
                                title = null;
                            }
                            if (title == null) {
                                title = "";
                            }
                            // A missing or blank title drops the card, just as a missing .block2
                            // does.
                            if (title.length() != 0) {
                                Element info = block2.selectFirst(".info");
                                Element infoLine;
                                if (info != null) {
                                    List infoChildren = info.children();
                                    // Picks the first p child of .info that lacks class cc; the cc
                                    // paragraph is passed over here but still sets the subtitles
                                    // flag below.
                                    ArrayList infoList = new Elements(infoChildren);
                                    int infoSize = infoList.size();
                                    int infoIndex = 0;
                                    while (true) {
                                        Object candidate;
                                        if (infoIndex < infoSize) {
                                            candidate = infoList.get(infoIndex);
                                            infoIndex++;
                                            Element infoChild = (Element) candidate;
                                            if (!Intrinsics.areEqual(infoChild.normalName(), "p") || infoChild.hasClass("cc")) {
                                                continue;
                                            }
                                        } else {
                                            candidate = null;
                                        }
                                        infoLine = (Element) candidate;
                                        break;
                                    }
                                } else {
                                    infoLine = null;
                                }
                                String infoText;
                                if (infoLine != null) {
                                    // ownText takes only the line's direct text, so the year
                                    // search skips text inside its child spans, which
                                    // findLanguageLabel reads instead.
                                    infoText = infoLine.ownText();
                                } else {
                                    infoText = null;
                                }
                                Node image = card.selectFirst(".block1 img");
                                String coverUrl;
                                if (image != null) {
                                    coverUrl = image.absUrl("data-src");
                                    if (coverUrl.length() == 0) {
                                        coverUrl = image.absUrl("src");
                                    }
                                    if (coverUrl == null || !StringsKt.startsWith(coverUrl, "https://", false)) {
                                        coverUrl = null;
                                    }
                                } else {
                                    coverUrl = null;
                                }
                                ArrayList professionals = block2.select(".professionals .prof");
                                Intrinsics.checkNotNullExpressionValue(professionals, "select(...)");
                                ArrayList castList = new ArrayList<>();
                                int profCount = professionals.size();
                                int profIndex = 0;
                                while (profIndex < profCount) {
                                    Object profItem = professionals.get(profIndex);
                                    profIndex++;
                                    Element prof = (Element) profItem;
                                    Element nameElement = prof.selectFirst("p");
                                    String nameText;
                                    String name;
                                    if (nameElement != null && (nameText = nameElement.text()) != null) {
                                        name = StringsKt.trim((CharSequence) nameText).toString();
                                    } else {
                                        name = null;
                                    }
                                    if (name == null) {
                                        name = "";
                                    }
                                    CastMember member;
                                    // A cast entry with a blank name is skipped; a missing label
                                    // gives an empty role rather than null.
                                    if (name.length() == 0) {
                                        member = null;
                                    } else {
                                        Element roleElement = prof.selectFirst("label");
                                        String roleText;
                                        String role;
                                        if (roleElement != null && (roleText = roleElement.text()) != null) {
                                            role = StringsKt.trim((CharSequence) roleText).toString();
                                        } else {
                                            role = null;
                                        }
                                        if (role == null) {
                                            role = "";
                                        }
                                        member = new CastMember(name, role);
                                    }
                                    if (member != null) {
                                        castList.add(member);
                                    }
                                }
                                // Keeps at most the first eight cast members in page order;
                                // shorter lists pass through whole.
                                List cast = CollectionsKt.take(castList, 8);
                                MatchResult langMatch = UrlPatterns.lang.find(href, 0);
                                String langSlug;
                                if (langMatch != null) {
                                    langSlug = (String) langMatch.getGroupValues().get(1);
                                } else {
                                    langSlug = null;
                                }
                                // langSlug and year fall back to empty strings, never null, which
                                // Movie.copy's checks and Movie.hashCode rely on.
                                if (langSlug == null) {
                                    langSlug = "";
                                }
                                MatchResult yearMatch;
                                String year;
                                if (infoText != null && (yearMatch = UrlPatterns.year.find(infoText, 0)) != null) {
                                    // Uses the whole match rather than a group, and only the first
                                    // match in the info text.
                                    year = yearMatch.getValue();
                                    Intrinsics.checkNotNullExpressionValue(year, "group(...)");
                                } else {
                                    year = null;
                                }
                                if (year == null) {
                                    year = "";
                                }
                                // When info is null, hd and subtitles are both false.
                                boolean hd = (info != null ? info.selectFirst("i.hd") : null) != null;
                                boolean subtitles = (info != null ? info.selectFirst(".cc") : null) != null;
                                // dubbed looks anywhere under .block2, not only in the info line.
                                boolean dubbed = block2.selectFirst("span.dubbed") != null;
                                // Any value other than the exact string "true", a missing
                                // attribute included, leaves the movie playable.
                                boolean playable = !Intrinsics.areEqual(link.attr("data-disabled"), "true");
                                Element synopsisElement = block2.selectFirst("p.synopsis");
                                String synopsisText;
                                String trimmedSynopsis;
                                if (synopsisElement != null && (synopsisText = synopsisElement.text()) != null) {
                                    trimmedSynopsis = StringsKt.trim((CharSequence) synopsisText).toString();
                                } else {
                                    trimmedSynopsis = null;
                                }
                                String synopsis = trimmedSynopsis == null ? "" : trimmedSynopsis;
                                // Ratings are read from the whole card, not just from .block2.
                                Ratings ratings = RatingsReader.readRatings(card);
                                ArrayList popular = block2.select("a.title > span.popular");
                                Intrinsics.checkNotNullExpressionValue(popular, "select(...)");
                                boolean mustWatch = false;
                                if (!popular.isEmpty()) {
                                    int popularCount = popular.size();
                                    int popularIndex = 0;
                                    while (popularIndex < popularCount) {
                                        Object badgeItem = popular.get(popularIndex);
                                        popularIndex++;
                                        String badge = ((Element) badgeItem).text();
                                        Intrinsics.checkNotNullExpressionValue(badge, "text(...)");
                                        // Case-sensitive substring test on the trimmed badge text;
                                        // the scan stops at the first hit, so mustWatch is never
                                        // null for a parsed movie.
                                        if (StringsKt.contains(StringsKt.trim((CharSequence) badge).toString(), "Must Watch", false)) {
                                            mustWatch = true;
                                            break;
                                        }
                                    }
                                }
                                Boolean mustWatchFlag = mustWatch;
                                // A null infoLine gives a null language label.
                                String infoLanguage = findLanguageLabel(infoLine);
                                movie = new Movie(movieId, langSlug, title, year, coverUrl, hd, subtitles, dubbed, playable, synopsis, cast, ratings, mustWatchFlag, infoLanguage);
                            } else {
                                movie = null;
                            }
                        } else {
                            movie = null;
                        }
                    } else {
                        movie = null;
                    }
                } else {
                    movie = null;
                }
            } else {
                movie = null;
            }
            if (movie != null) {
                movies.add(movie);
            }
        }
        // Cards existed but none parsed, which points to a markup change. A summary with zero
        // cards instead yields an empty list and parsing goes on.
        if (!cards.isEmpty() && movies.isEmpty()) {
            throw new ParseException("no parseable result cards");
        }
        Element resultsInfo = doc.selectFirst(".results-info p");
        String resultsText;
        MatchResult countMatch;
        Pair pageInfo;
        // "Page 2 of 5" gives page 2 with more to come, and "Page 5 of 5" gives page 5 with none;
        // the printed page wins over the requested one. Digits too large for an int make parseInt
        // throw NumberFormatException.
        if (resultsInfo != null && (resultsText = resultsInfo.text()) != null && (countMatch = pageCountPattern.find(resultsText, 0)) != null) {
            int currentPage = Integer.parseInt((String) countMatch.getGroupValues().get(1));
            int totalPages = Integer.parseInt((String) countMatch.getGroupValues().get(2));
            Integer currentValue = currentPage;
            Boolean moreValue = currentPage < totalPages;
            pageInfo = new Pair(currentValue, moreValue);
        } else {
            // Used when no page-count line matches: the page stays the requested one, and there is
            // more only if an enabled pagination link points to a higher page.
            ArrayList pageLinks = doc.select(".pagination a[href]");
            Intrinsics.checkNotNullExpressionValue(pageLinks, "select(...)");
            boolean hasNext = false;
            int linkCount = pageLinks.size();
            int linkIndex = 0;
            while (linkIndex < linkCount) {
                Object linkItem = pageLinks.get(linkIndex);
                linkIndex++;
                Node pageLink = (Element) linkItem;
                if (!Intrinsics.areEqual(pageLink.attr("data-disabled"), "true")) {
                    String linkHref = pageLink.attr("href");
                    Intrinsics.checkNotNullExpressionValue(linkHref, "attr(...)");
                    MatchResult pageMatch = pagePattern.find(linkHref, 0);
                    int linkPage;
                    if (pageMatch != null) {
                        String pageText = (String) pageMatch.getGroupValues().get(1);
                        if (pageText != null) {
                            // A page number that is missing, unparseable or too large becomes 0,
                            // which is never greater than a positive requested page.
                            Integer parsed = StringsKt.toIntOrNull(pageText);
                            if (parsed != null) {
                                linkPage = parsed;
                            } else {
                                linkPage = 0;
                            }
                        } else {
                            linkPage = 0;
                        }
                    } else {
                        linkPage = 0;
                    }
                    // With requested page 2, enabled links to page=1 and page=3 set hasNext at the
                    // page=3 link; links to page=1 and page=2 alone leave it false.
                    if (linkPage > page) {
                        hasNext = true;
                        break;
                    }
                }
            }
            Integer currentValue = page;
            Boolean moreValue = hasNext;
            pageInfo = new Pair(currentValue, moreValue);
        }
        int resultPage = ((Number) pageInfo.getFirst()).intValue();
        // hasMore is forced false when no movie was parsed, even if the page count says more pages
        // exist.
        boolean hasMore = (!((Boolean) pageInfo.getSecond()).booleanValue() || movies.isEmpty()) ? false : true;
        Boolean signedIn = readSignedIn(doc);
        return new ResultsPage(movies, resultPage, hasMore, signedIn);
    }

    /**
     * Returns null when no #login-popup element carries data-user, true when that attribute has
     * non-whitespace text, and false when it is blank, so callers see three states.
     */
    public static Boolean readSignedIn(Document doc) {
        Node loginPopup = doc.selectFirst("#login-popup[data-user]");
        if (loginPopup != null) {
            String user = loginPopup.attr("data-user");
            if (user != null) {
                return Boolean.valueOf(!StringsKt.isBlank(user));
            }
            return null;
        }
        return null;
    }
}
