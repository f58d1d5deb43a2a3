// Stand-in for the movie site torlanor.tv, which can't be reached from here: a small HTTP server on a free loopback
// port that serves, from catalog.tsv beside this file, the pages, sign-in, watch pages, HLS playlists, covers and
// update files that the app reads. Tests and the start command run it in-process and point the app at it through
// the property torlanor.site (see app.catalog.SiteConfig).
package site;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import javax.imageio.ImageIO;

public final class TorlanorSite {
    /** One movie of the data file. */
    public static final class Film {
        public String id, lang, title, year, flags, added, synopsis, cast, ratings;
        public int rank;

        boolean has(char flag) {
            return flags.indexOf(flag) >= 0;
        }
    }

    public static final int PAGE_SIZE = 8;
    public final List<Film> films = new ArrayList<>();
    public final Set<String> sessions = ConcurrentHashMap.newKeySet();
    public String email, password, userName;
    public int updateCode, updateMin;
    public String updateName, updateNotes;
    public final byte[] apk;
    private HttpServer server;

    public TorlanorSite() throws IOException {
        try (InputStream in = TorlanorSite.class.getResourceAsStream("catalog.tsv")) {
            for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
                if (line.isBlank() || line.startsWith("#")) {
                    continue;
                }
                String[] f = line.split("\t", -1);
                if (f[0].equals("account")) {
                    email = f[1];
                    password = f[2];
                    userName = f[3];
                } else if (f[0].equals("update")) {
                    updateCode = Integer.parseInt(f[1]);
                    updateMin = Integer.parseInt(f[2]);
                    updateName = f[3];
                    updateNotes = f[4];
                } else {
                    Film film = new Film();
                    film.id = f[0];
                    film.lang = f[1];
                    film.title = f[2];
                    film.year = f[3];
                    film.flags = f[4];
                    film.rank = Integer.parseInt(f[5]);
                    film.added = f[6];
                    film.synopsis = f[7];
                    film.cast = f[8];
                    film.ratings = f.length > 9 ? f[9] : "";
                    films.add(film);
                }
            }
        }
        apk = ("update " + updateName + " of the app, as the stand-in serves it").getBytes(StandardCharsets.UTF_8);
    }

    /** Starts on a free loopback port; returns the address to give torlanor.site. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = params(exchange.getRequestURI().getRawQuery());
            String user = signedInUser(exchange);
            if (path.equals("/movie/browse/")) {
                send(exchange, 200, "text/html", page(user, browse(query.getOrDefault("lang", ""))));
            } else if (path.equals("/movie/results/")) {
                send(exchange, 200, "text/html", page(user, results(query)));
            } else if (path.equals("/login/")) {
                send(exchange, 200, "text/html", page(user, "<form id=\"login-form\"><input id=\"login-email\" type=\"email\">"
                        + "<input id=\"login-password\" type=\"password\"><button id=\"login-submit\">Sign in</button></form>"));
            } else if (path.startsWith("/ajax/")) {
                login(exchange);
            } else if (path.startsWith("/movie/watch/")) {
                watch(exchange, user, path.substring("/movie/watch/".length()).replace("/", ""));
            } else if (path.startsWith("/hls/")) {
                hls(exchange, path);
            } else if (path.startsWith("/covers/") && path.endsWith(".png")) {
                cover(exchange, path.substring("/covers/".length(), path.length() - 4));
            } else if (path.equals("/app/update.json")) {
                send(exchange, 200, "application/json", "{\"versionCode\":" + updateCode + ",\"minVersionCode\":" + updateMin
                        + ",\"versionName\":\"" + updateName + "\",\"apkUrl\":\"https://torlanor.tv/app/update.apk\",\"sha256\":\""
                        + sha256(apk) + "\",\"notes\":\"" + updateNotes + "\"}");
            } else if (path.equals("/app/update.apk")) {
                send(exchange, 200, "application/vnd.android.package-archive", apk);
            } else {
                send(exchange, 404, "text/html", page(user, "<p>Not found</p>"));
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e));
        }
    }

    /** The name of the signed-in account when the request carries a valid session cookie, else null. */
    private String signedInUser(HttpExchange exchange) {
        for (String header : exchange.getRequestHeaders().getOrDefault("Cookie", List.of())) {
            for (String part : header.split(";")) {
                String[] pair = part.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equals("sid") && sessions.contains(pair[1])) {
                    return userName;
                }
            }
        }
        return null;
    }

    private static String page(String user, String body) {
        return "<!DOCTYPE html><html><head><title>Torlanor</title></head><body><div id=\"login-popup\" data-user=\""
                + (user == null ? "" : escape(user)) + "\"></div>" + body + "</body></html>";
    }

    private List<Film> inLanguage(String lang) {
        List<Film> list = new ArrayList<>();
        for (Film film : films) {
            if (film.lang.equals(lang)) {
                list.add(film);
            }
        }
        return list;
    }

    private String browse(String lang) {
        StringBuilder html = new StringBuilder();
        for (Film film : inLanguage(lang)) {
            if (!film.has('F')) {
                continue;
            }
            String href = "/movie/watch/" + film.id + "/?lang=" + film.lang;
            html.append("<div class=\"tabview\"><div class=\"block1\"><a href=\"").append(href).append('"')
                    .append(film.has('U') ? " data-uhd=\"true\"" : "").append(film.has('P') ? "" : " data-disabled=\"true\"")
                    .append("><img src=\"/covers/").append(film.id).append(".png\"></a></div><div class=\"block2\"><a class=\"title\" href=\"")
                    .append(href).append("\"><h2>").append(escape(film.title)).append("</h2></a>")
                    .append(film.has('D') ? "<span class=\"dubbed\">Dubbed</span>" : "").append(info(film, "<span class=\"cc\">CC</span>"))
                    .append("<p class=\"synopsis\">").append(escape(film.synopsis)).append("</p><div class=\"professionals\">");
            for (String[] person : cast(film)) {
                html.append("<div><p>").append(escape(person[0])).append("</p><label>").append(escape(person[1])).append("</label></div>");
            }
            html.append("</div><div class=\"stats\"><time datetime=\"").append(film.added).append("\">").append(film.added)
                    .append("</time></div>").append(ratings(film)).append("</div></div>");
        }
        return html.length() == 0 ? "<div id=\"PGMovieBrowser\"></div>" : "<div id=\"UIFeaturedFilms\">" + html + "</div>";
    }

    private String results(Map<String, String> query) {
        List<Film> list = inLanguage(query.getOrDefault("lang", ""));
        String find = query.getOrDefault("find", "");
        String words = query.getOrDefault("query", "").trim().toLowerCase(Locale.ROOT);
        list.removeIf(film -> (find.equals("MustWatch") && !film.has('M')) || (find.equals("HD") && !film.has('H'))
                || (find.equals("Subtitles") && !film.has('C'))
                || (!words.isEmpty() && !film.title.toLowerCase(Locale.ROOT).contains(words)));
        if (find.equals("Recent")) {
            list.sort(Comparator.comparing((Film film) -> film.added).reversed());
        } else {
            list.sort(Comparator.comparingInt(film -> film.rank));
        }
        int pages = Math.max(1, (list.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        int page = Math.min(pages, Math.max(1, Integer.parseInt(query.getOrDefault("page", "1"))));
        if (list.isEmpty()) {
            return "<div id=\"PGMovieResulter\"><div class=\"results-info\"><p>No results</p></div></div>";
        }
        StringBuilder html = new StringBuilder("<div id=\"UIMovieSummary\"><ul>");
        for (Film film : list.subList((page - 1) * PAGE_SIZE, Math.min(list.size(), page * PAGE_SIZE))) {
            String href = "/movie/watch/" + film.id + "/?lang=" + film.lang;
            html.append("<li><div class=\"block1\"><a href=\"").append(href).append('"').append(film.has('P') ? "" : " data-disabled=\"true\"")
                    .append("><img src=\"/covers/").append(film.id).append(".png\"></a></div><div class=\"block2\"><a class=\"title\" href=\"")
                    .append(href).append("\"><h3>").append(escape(film.title)).append("</h3>")
                    .append(film.has('M') ? "<span class=\"popular\">Must Watch</span>" : "").append("</a>")
                    .append(film.has('D') ? "<span class=\"dubbed\">Dubbed</span>" : "").append(info(film, "<p class=\"cc\">CC</p>"))
                    .append("<p class=\"synopsis\">").append(escape(film.synopsis)).append("</p><div class=\"professionals\">");
            for (String[] person : cast(film)) {
                html.append("<div class=\"prof\"><p>").append(escape(person[0])).append("</p><label>").append(escape(person[1])).append("</label></div>");
            }
            html.append("</div>").append(ratings(film)).append("</div></li>");
        }
        return html.append("</ul></div><div class=\"results-info\"><p>Page ").append(page).append(" of ").append(pages).append("</p></div>").toString();
    }

    private static String info(Film film, String subtitles) {
        String language = film.lang.substring(0, 1).toUpperCase(Locale.ROOT) + film.lang.substring(1);
        return "<div class=\"info\"><p>" + film.year + " <span>" + language + "</span></p>" + (film.has('H') ? "<i class=\"hd\"></i>" : "")
                + (film.has('U') ? "<i class=\"ultrahd\"></i>" : "") + (film.has('C') ? subtitles : "") + "</div>";
    }

    private static List<String[]> cast(Film film) {
        List<String[]> people = new ArrayList<>();
        for (String person : film.cast.split(";")) {
            if (!person.isBlank()) {
                people.add(person.split(":", 2));
            }
        }
        return people;
    }

    private static String ratings(Film film) {
        if (film.ratings.isBlank()) {
            return "";
        }
        String[] parts = film.ratings.split("/", 3);
        StringBuilder html = new StringBuilder("<div class=\"ratings\" data-raters=\"" + parts[0] + "\" data-comments=\"" + parts[1] + "\">");
        for (String score : parts[2].split(",")) {
            if (score.contains("=")) {
                String[] pair = score.split("=", 2);
                html.append("<span class=\"score\" data-label=\"").append(pair[0]).append("\" data-value=\"").append(pair[1]).append("\"></span>");
            }
        }
        return html.append("</div>").toString();
    }

    private void login(HttpExchange exchange) throws IOException {
        Map<String, String> form = params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        if (!"Login".equals(form.get("xEvent"))) {
            send(exchange, 200, "application/json", "{\"Event\":\"" + form.getOrDefault("xEvent", "") + "\",\"Data\":{}}");
        } else if (email.equalsIgnoreCase(form.getOrDefault("email", "").trim()) && password.equals(form.get("password"))) {
            String sid = UUID.randomUUID().toString().replace("-", "");
            sessions.add(sid);
            exchange.getResponseHeaders().add("Set-Cookie", "sid=" + sid + "; Path=/");
            send(exchange, 200, "application/json", "{\"Event\":\"redirect\",\"Data\":{\"Url\":\"/movie/browse/\"}}");
        } else {
            send(exchange, 200, "application/json", "{\"Event\":\"Login\",\"Data\":{\"Err\":true,\"KeyCode\":\"error-password-match\"}}");
        }
    }

    private void watch(HttpExchange exchange, String user, String id) throws IOException {
        Film film = find(id);
        if (film == null) {
            send(exchange, 404, "text/html", page(user, "<p>Not found</p>"));
        } else if (user == null) {
            send(exchange, 200, "text/html", page(null, "<p>Login required to watch " + escape(film.title) + ".</p>"));
        } else if (!film.has('P')) {
            send(exchange, 200, "text/html", page(user, "<p>" + escape(film.title) + " is not available to stream right now.</p>"));
        } else {
            send(exchange, 200, "text/html", page(user, "<h1>" + escape(film.title) + "</h1><video src=\"/hls/" + film.id
                    + "/index.m3u8\" autoplay></video>"));
        }
    }

    private void hls(HttpExchange exchange, String path) throws IOException {
        String[] parts = path.split("/");
        Film film = parts.length == 4 ? find(parts[2]) : null;
        if (film == null || !film.has('P')) {
            send(exchange, 404, "text/plain", "no stream");
        } else if (parts[3].equals("index.m3u8")) {
            StringBuilder playlist = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:2\n#EXT-X-MEDIA-SEQUENCE:0\n");
            for (int i = 0; i < 3; i++) {
                playlist.append("#EXTINF:2.0,\nsegment").append(i).append(".ts\n");
            }
            send(exchange, 200, "application/vnd.apple.mpegurl", playlist.append("#EXT-X-ENDLIST\n").toString());
        } else {
            // A segment: transport-stream packets (sync byte 0x47) that carry only padding.
            byte[] segment = new byte[188 * 8];
            for (int i = 0; i < segment.length; i += 188) {
                segment[i] = 0x47;
                segment[i + 1] = 0x1f;
                segment[i + 2] = (byte) 0xff;
                segment[i + 3] = 0x10;
            }
            send(exchange, 200, "video/mp2t", segment);
        }
    }

    /** A plain placeholder cover: one solid shape on a background, coloured by language so covers tell apart. */
    private void cover(HttpExchange exchange, String id) throws IOException {
        Film film = find(id);
        if (film == null) {
            send(exchange, 404, "text/plain", "no cover");
            return;
        }
        Map<String, Color> colours = new HashMap<>(Map.of("tamil", new Color(0xC62828), "hindi", new Color(0x1565C0),
                "telugu", new Color(0x2E7D32), "malayalam", new Color(0x6A1B9A)));
        BufferedImage image = new BufferedImage(180, 240, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(colours.getOrDefault(film.lang, Color.DARK_GRAY));
        g.fillRect(0, 0, 180, 240);
        g.setColor(new Color(255, 255, 255, 160));
        int size = 60 + Math.abs(film.id.hashCode() % 60);
        g.fillOval(90 - size / 2, 120 - size / 2, size, size);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(exchange, 200, "image/png", png.toByteArray());
    }

    public Film find(String id) {
        for (Film film : films) {
            if (film.id.equals(id)) {
                return film;
            }
        }
        return null;
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null) {
            return map;
        }
        for (String part : raw.split("&")) {
            String[] pair = part.split("=", 2);
            if (!pair[0].isEmpty()) {
                map.put(URLDecoder.decode(pair[0], StandardCharsets.UTF_8), pair.length > 1 ? URLDecoder.decode(pair[1], StandardCharsets.UTF_8) : "");
            }
        }
        return map;
    }

    static String sha256(byte[] data) throws IOException {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        send(exchange, status, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
