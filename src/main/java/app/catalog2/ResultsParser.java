package app.catalog2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import kotlin.jvm.internal.Intrinsics;
import parsing.RatingsReader;
import s3.g;
import s3.k_2;
import s3.p_2;

/**
 * Turns one HTML results page into a ResultsPage.
 */
public abstract class ResultsParser {
    public static final G2.e_2 watchUrlPattern = new G2.e_2("/movie/watch/([A-Za-z0-9]+)/");
    public static final G2.e_2 langPattern = new G2.e_2("[?&]lang=([a-z]+)");
    public static final G2.e_2 pagePattern = new G2.e_2("[?&]page=(\\d+)");

    public static final G2.e_2 pageCountPattern;

    public static final G2.e_2 yearPattern;

    static {
        // Flags 66 are CASE_INSENSITIVE (2) and UNICODE_CASE (64), so "page 2 OF 5" also matches.
        Pattern compile = Pattern.compile("Page\\s+(\\d+)\\s+of\\s+(\\d+)", 66);
        Intrinsics.checkNotNullExpressionValue(compile, "compile(...)");
        pageCountPattern = new G2.e_2(compile);
        // Takes the first standalone run of four digits, so in "Drama 120 min 2019" the year is
        // "2019".
        yearPattern = new G2.e_2("\\b(\\d{4})\\b");
    }

    // Text of the first child span that is not marked as dubbed, or null.
    public static String findLanguageLabel(k_2 element) {
        if (element != null) {
            ArrayList children = new u3.e_2(element.C());
            int size = children.size();
            int index = 0;
            Object found;
            k_2 child;
            do {
                if (index >= size) {
                    found = null;
                    break;
                }
                found = children.get(index);
                index++;
                child = (k_2) found;
            } while (!Intrinsics.areEqual(child.l.i, "span") || child.H("dubbed"));
            k_2 label = (k_2) found;
            if (label != null) {
                String text = label.O();
                if (text != null) {
                    String trimmed = G2.f_2.h0(text).toString();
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
     * Throws ParseException when neither the summary list nor a results container exists, or when
     * cards exist but none parse. A page with only the container is a valid empty result with
     * hasMore false.
     */
    public static ResultsPage parsePage(String html, int page, String baseUri) throws ParseException, IOException {
        g doc = q3.b_2.w(html, baseUri);
        Intrinsics.checkNotNullExpressionValue(doc, "parse(...)");
        k_2 summary = doc.M("#UIMovieSummary");
        if (summary == null) {
            if (doc.M("#PGMovieResulter, .results-info") == null) {
                throw new ParseException("results container missing");
            }
            r2.o_2 empty = r2.o_2.i;
            Boolean signedIn = readSignedIn(doc);
            return new ResultsPage(empty, page, false, signedIn);
        }
        // Only direct list items of the summary's direct ul count as cards.
        ArrayList cards = summary.L("> ul > li");
        Intrinsics.checkNotNullExpressionValue(cards, "select(...)");
        ArrayList movies = new ArrayList<>();
        int cardCount = cards.size();
        int cardIndex = 0;
        while (cardIndex < cardCount) {
            Object cardItem = cards.get(cardIndex);
            cardIndex++;
            k_2 card = (k_2) cardItem;
            // A card missing a link with a /movie/watch/<id>/ href, a .block2, or a non-blank
            // title is skipped without error.
            p_2 link = card.M(".block1 a[href], .block2 a.title[href]");
            Movie movie;
            if (link != null) {
                String href = link.c("href");
                Intrinsics.checkNotNullExpressionValue(href, "attr(...)");
                F1.d idMatch = G2.e_2.a(watchUrlPattern, href);
                if (idMatch != null) {
                    String movieId = (String) ((G2.d) idMatch.u()).get(1);
                    if (movieId != null) {
                        k_2 block2 = card.M(".block2");
                        if (block2 != null) {
                            k_2 titleElement = block2.M("a.title h3");
                            String titleText;
                            String title;
                            if (titleElement != null && (titleText = titleElement.O()) != null) {
                                title = G2.f_2.h0(titleText).toString();
                            } else {
                                title = null;
                            }
                            if (title == null) {
                                title = "";
                            }
                            if (title.length() != 0) {
                                k_2 info = block2.M(".info");
                                k_2 infoLine;
                                if (info != null) {
                                    List infoChildren = info.C();
                                    ArrayList infoList = new u3.e_2(infoChildren);
                                    int infoSize = infoList.size();
                                    int infoIndex = 0;
                                    while (true) {
                                        Object candidate;
                                        if (infoIndex < infoSize) {
                                            candidate = infoList.get(infoIndex);
                                            infoIndex++;
                                            k_2 infoChild = (k_2) candidate;
                                            // The info line is the first direct p child not marked
                                            // "cc"; its text later supplies the year and language
                                            // label.
                                            if (!Intrinsics.areEqual(infoChild.l.i, "p") || infoChild.H("cc")) {
                                                continue;
                                            }
                                        } else {
                                            candidate = null;
                                        }
                                        infoLine = (k_2) candidate;
                                        break;
                                    }
                                } else {
                                    infoLine = null;
                                }
                                String infoText;
                                if (infoLine != null) {
                                    infoText = infoLine.J();
                                } else {
                                    infoText = null;
                                }
                                p_2 image = card.M(".block1 img");
                                String coverUrl;
                                if (image != null) {
                                    coverUrl = image.a("data-src");
                                    if (coverUrl.length() == 0) {
                                        coverUrl = image.a("src");
                                    }
                                    if (coverUrl == null || !G2.n_2.P(coverUrl, "https://", false)) {
                                        coverUrl = null;
                                    }
                                } else {
                                    coverUrl = null;
                                }
                                ArrayList professionals = block2.L(".professionals .prof");
                                Intrinsics.checkNotNullExpressionValue(professionals, "select(...)");
                                ArrayList castList = new ArrayList<>();
                                int profCount = professionals.size();
                                int profIndex = 0;
                                while (profIndex < profCount) {
                                    Object profItem = professionals.get(profIndex);
                                    profIndex++;
                                    k_2 prof = (k_2) profItem;
                                    k_2 nameElement = prof.M("p");
                                    String nameText;
                                    String name;
                                    if (nameElement != null && (nameText = nameElement.O()) != null) {
                                        name = G2.f_2.h0(nameText).toString();
                                    } else {
                                        name = null;
                                    }
                                    if (name == null) {
                                        name = "";
                                    }
                                    CastMember member;
                                    // People with a blank name are dropped; a missing role becomes
                                    // an empty string.
                                    if (name.length() == 0) {
                                        member = null;
                                    } else {
                                        k_2 roleElement = prof.M("label");
                                        String roleText;
                                        String role;
                                        if (roleElement != null && (roleText = roleElement.O()) != null) {
                                            role = G2.f_2.h0(roleText).toString();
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
                                // Keeps at most the first eight cast members.
                                List cast = r2.g.W(8, castList);
                                F1.d langMatch = G2.e_2.a(langPattern, href);
                                String langSlug;
                                if (langMatch != null) {
                                    langSlug = (String) ((G2.d) langMatch.u()).get(1);
                                } else {
                                    langSlug = null;
                                }
                                // A missing lang parameter or year gives "" rather than null,
                                // since Movie.copy rejects null for both.
                                if (langSlug == null) {
                                    langSlug = "";
                                }
                                F1.d yearMatch;
                                String year;
                                if (infoText != null && (yearMatch = G2.e_2.a(yearPattern, infoText)) != null) {
                                    year = ((Matcher) yearMatch.j).group();
                                    Intrinsics.checkNotNullExpressionValue(year, "group(...)");
                                } else {
                                    year = null;
                                }
                                if (year == null) {
                                    year = "";
                                }
                                boolean hd = (info != null ? info.M("i.hd") : null) != null;
                                boolean subtitles = (info != null ? info.M(".cc") : null) != null;
                                boolean dubbed = block2.M("span.dubbed") != null;
                                // Only the exact value "true" marks the link disabled; any other
                                // value or no attribute leaves it playable.
                                boolean playable = !Intrinsics.areEqual(link.c("data-disabled"), "true");
                                k_2 synopsisElement = block2.M("p.synopsis");
                                String synopsisText;
                                String trimmedSynopsis;
                                if (synopsisElement != null && (synopsisText = synopsisElement.O()) != null) {
                                    trimmedSynopsis = G2.f_2.h0(synopsisText).toString();
                                } else {
                                    trimmedSynopsis = null;
                                }
                                String synopsis = trimmedSynopsis == null ? "" : trimmedSynopsis;
                                Ratings ratings = RatingsReader.readRatings(card);
                                ArrayList popular = block2.L("a.title > span.popular");
                                Intrinsics.checkNotNullExpressionValue(popular, "select(...)");
                                boolean mustWatch = false;
                                if (!popular.isEmpty()) {
                                    int popularCount = popular.size();
                                    int popularIndex = 0;
                                    while (popularIndex < popularCount) {
                                        Object badgeItem = popular.get(popularIndex);
                                        popularIndex++;
                                        String badge = ((k_2) badgeItem).O();
                                        Intrinsics.checkNotNullExpressionValue(badge, "text(...)");
                                        // Any "span.popular" directly inside the title link whose
                                        // trimmed text contains "Must Watch" sets the flag.
                                        if (G2.n_2.L(G2.f_2.h0(badge).toString(), "Must Watch")) {
                                            mustWatch = true;
                                            break;
                                        }
                                    }
                                }
                                Boolean mustWatchFlag = mustWatch;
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
        // If cards exist but all were skipped, the markup is treated as unreadable instead of
        // returning an empty page.
        if (!cards.isEmpty() && movies.isEmpty()) {
            throw new ParseException("no parseable result cards");
        }
        k_2 resultsInfo = doc.M(".results-info p");
        String resultsText;
        F1.d countMatch;
        q2.e_2 pageInfo;
        // The "Page X of Y" text wins over the pagination links. Example: "Page 3 of 3" gives page
        // 3 and no more pages, whatever page was passed in.
        if (resultsInfo != null && (resultsText = resultsInfo.O()) != null && (countMatch = G2.e_2.a(pageCountPattern, resultsText)) != null) {
            int currentPage = Integer.parseInt((String) ((G2.d) countMatch.u()).get(1));
            int totalPages = Integer.parseInt((String) ((G2.d) countMatch.u()).get(2));
            Integer currentValue = currentPage;
            Boolean moreValue = currentPage < totalPages;
            pageInfo = new q2.e_2(currentValue, moreValue);
        } else {
            // Fallback: a later page exists if any enabled pagination link points to a page number
            // above the requested one. Links with no readable page number count as 0 and never
            // qualify.
            ArrayList pageLinks = doc.L(".pagination a[href]");
            Intrinsics.checkNotNullExpressionValue(pageLinks, "select(...)");
            boolean hasNext = false;
            int linkCount = pageLinks.size();
            int linkIndex = 0;
            while (linkIndex < linkCount) {
                Object linkItem = pageLinks.get(linkIndex);
                linkIndex++;
                p_2 pageLink = (k_2) linkItem;
                if (!Intrinsics.areEqual(pageLink.c("data-disabled"), "true")) {
                    String linkHref = pageLink.c("href");
                    Intrinsics.checkNotNullExpressionValue(linkHref, "attr(...)");
                    F1.d pageMatch = G2.e_2.a(pagePattern, linkHref);
                    int linkPage;
                    if (pageMatch != null) {
                        String pageText = (String) ((G2.d) pageMatch.u()).get(1);
                        if (pageText != null) {
                            Integer parsed = G2.m_2.J(pageText);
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
                    if (linkPage > page) {
                        hasNext = true;
                        break;
                    }
                }
            }
            Integer currentValue = page;
            Boolean moreValue = hasNext;
            pageInfo = new q2.e_2(currentValue, moreValue);
        }
        int resultPage = ((Number) pageInfo.i).intValue();
        // hasMore is never true on an empty page, so paging stops there even if the markup says
        // more pages exist.
        boolean hasMore = (!((Boolean) pageInfo.j).booleanValue() || movies.isEmpty()) ? false : true;
        Boolean signedIn = readSignedIn(doc);
        return new ResultsPage(movies, resultPage, hasMore, signedIn);
    }

    /**
     * True when data-user holds non-blank text, false when blank, null when the marker is absent.
     */
    public static Boolean readSignedIn(g doc) {
        p_2 loginPopup = doc.M("#login-popup[data-user]");
        if (loginPopup != null) {
            String user = loginPopup.c("data-user");
            if (user != null) {
                return Boolean.valueOf(!G2.f_2.Y(user));
            }
            return null;
        }
        return null;
    }
}
