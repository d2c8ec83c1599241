package server;

import com.sun.net.httpserver.HttpExchange;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stands in for the film site the sample config's botConfig points at (listings per language,
 * search, film, series and episode pages, source lists, iframe and player pages, HLS playlists),
 * the TV channel pages and live playlists, the web-player page, poster images (a one-pixel
 * placeholder) and the update file. Pages are built from stubs/catalogue.json and the request.
 */
final class FilmSite {
    static final String BASE = "http://127.0.0.1:" + StandInServers.SITE_PORT + "/";
    private static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR42mOIyusBAAJ6AVWyv3eeAAAAAElFTkSuQmCC");
    private final JSONObject catalogue;

    FilmSite(JSONObject catalogue) {
        this.catalogue = catalogue;
    }

    void handle(HttpExchange exchange) throws Exception {
        List<String> p = new ArrayList<>(Arrays.asList(exchange.getRequestURI().getPath().split("/")));
        p.removeIf(String::isEmpty);
        int size = p.size();
        p.addAll(Arrays.asList("", "", "", "")); // so a missing segment reads as ""
        String query = exchange.getRequestURI().getRawQuery(), first = p.get(0), id = p.get(1), lang = p.get(2);
        String referer = exchange.getRequestHeaders().getFirst("Referer");
        // Player pages and live embeds answer only requests coming from the site.
        boolean fromSite = referer != null && referer.startsWith(BASE);
        JSONObject channel = find("channels", "id", id), item = find(first.equals("film") ? "films" : "series", "slug", id);
        String body = null, type = "text/html";
        if (first.matches("|filmler|diziler")) {
            body = first.isEmpty() && query != null && query.startsWith("s=") ? search(URLDecoder.decode(query.substring(2), "UTF-8")) : listing(!first.equals("diziler"), p.subList(1, Math.max(1, size)));
        } else if (first.matches("film|dizi") && item != null && size == 2) {
            body = itemPage(item);
        } else if (first.equals("bolum") && size == 2 && id.matches(".+-\\d+x\\d+")) {
            String[] parts = id.split("-(?=\\d+x\\d+$)");
            JSONObject show = find("series", "slug", parts[0]);
            String content = show == null ? "" : show.optString("id") + "-" + parts[1], title = show == null ? "" : show.optString("name") + " " + parts[1];
            if (media(content, "") != null) body = page(title, "<div class=\"sheader\"><h1><span itemprop=\"name\">" + title + "</span></h1></div>\n" + sources(content, "tv", "Kaynak"));
        } else if (first.matches("iframe|iframe-alt") && (size == 3 || size == 4) && media(id, "") != null && p.get(2).equals(id.matches(".*-\\d+x\\d+") ? "tv" : "movie")) {
            // /iframe/<content id>/<movie|tv>/<language>; no language: the item's first
            String language = p.get(3).isEmpty() ? media(id, "").optJSONArray("langs").optString(0) : p.get(3);
            if (media(id, language) != null) body = page("Oynatıcı", "<iframe class=\"metaframe\" src=\"" + BASE + "embed/" + id + "/" + language + "\" allowfullscreen></iframe>");
        } else if (first.equals("embed") && size == 3 && media(id, lang) != null) {
            // The player's script names its server, the server hosts and the master playlist, JSON-escaped.
            String server = "s" + (1 + Math.floorMod((id + lang).hashCode(), 2)), host = "\"127.0.0.1:" + StandInServers.SITE_PORT + "\"";
            String file = (BASE + "hls/" + id + "/" + lang + "/master.m3u8").replace("/", "\\/");
            body = !fromSite ? "" : page("Oynatıcı", "<div id=\"player\"></div>\n<script>var playerConfig = {\"server\":\"" + server + "\",\"hosts\":{\"s1\":" + host + ",\"s2\":" + host + "},\"file\":\"" + file + "\"};</script>");
        } else if (first.equals("hls") && size == 4 && media(id, lang) != null && (query == null || query.matches("s=s[12]"))) {
            body = hls(p.get(3), media(id, lang).optInt("minutes") * 6);
            type = "application/vnd.apple.mpegurl";
        } else if (first.equals("live") && channel != null && size == 3) {
            body = hls(p.get(2), -1);
            type = "application/vnd.apple.mpegurl";
        } else if (channel != null && size == 2) {
            String name = channel.optString("name"), stream = BASE + "live/" + id + "/index.m3u8";
            if (first.equals("kanal")) body = page(name, "<h1>" + name + "</h1>\n<iframe src=\"" + BASE + "canli/" + id + "\" allowfullscreen></iframe>");
            if (first.equals("canli")) body = !fromSite ? "" : page(name, "<div id=\"player\"></div>\n<script>\nvar player = new Player({\n  source: '" + stream + "',\n  autoplay: true\n});\n</script>");
            if (first.equals("web")) body = page(name, "<video id=\"video\" src=\"" + stream + "\" autoplay controls></video>\n<a id=\"play\" href=\"exo://" + stream + "\">Uygulamada izle</a>");
        } else if (first.equals("img") && size == 2 && id.endsWith(".png")) {
            StandInServers.send(exchange, 200, "image/png", PNG);
            return;
        } else if (first.equals("download") && size == 2) {
            StandInServers.send(exchange, 200, "application/vnd.android.package-archive", ("stand-in update package " + id + "\n").repeat(2048).getBytes());
            return;
        }
        if (body == null || body.isEmpty()) StandInServers.send(exchange, body == null ? 404 : 403, "text/html", page("Hata", body == null ? "Sayfa bulunamadı" : "Erişim engellendi"));
        else StandInServers.send(exchange, body.startsWith("<!--404-->") ? 404 : 200, type, body);
    }

    private JSONObject find(String list, String key, String value) {
        JSONArray items = catalogue.optJSONArray(list);
        for (int i = 0; i < items.length(); i++) if (items.optJSONObject(i).optString(key).equals(value)) return items.optJSONObject(i);
        return null;
    }

    private static boolean speaks(JSONObject item, String lang) {
        return item.optJSONArray("langs").toString().contains("\"" + lang + "\"");
    }

    /** The film (content id "f1") or series of an episode ("s1-2x3") if it exists and is offered in lang ("": any). */
    private JSONObject media(String id, String lang) {
        String[] parts = id.split("-(?=\\d+x\\d+$)");
        JSONObject item = find(parts.length == 1 ? "films" : "series", "id", parts[0]);
        if (item == null || (parts.length == 2) != item.has("seasons") || !(lang.isEmpty() || speaks(item, lang))) return null;
        if (parts.length == 1) return item;
        int season = Integer.parseInt(parts[1].split("x")[0]), number = Integer.parseInt(parts[1].split("x")[1]);
        return season >= 1 && number >= 1 && number <= item.optJSONArray("seasons").optInt(season - 1) ? item : null;
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html>\n<html lang=\"tr\"><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>\n" + body + "\n</body></html>\n";
    }

    /** One result (listings and search): poster, "Film"/"Dizi" label, rating, title link. */
    private static String card(JSONObject item) {
        boolean film = !item.has("seasons");
        return "<article class=\"item\"><div class=\"poster\"><img src=\"" + BASE + "img/" + item.optString("slug") + ".png\"><span class=\"" + (film ? "movies\">Film" : "tvshows\">Dizi")
                + "</span><div class=\"rating\"><span>IMDb</span>" + item.optString("imdb") + "</div></div><h3><a href=\"" + BASE + (film ? "film/" : "dizi/") + item.optString("slug") + "/\">"
                + item.optString("name") + "</a></h3></article>\n";
    }

    /** [page/N/][language slug]: the per_page cards of page N; a page past the end is a 404 without cards. */
    private String listing(boolean films, List<String> p) {
        boolean paged = p.size() >= 2 && p.get(0).equals("page") && p.get(1).matches("\\d{1,6}");
        int page = paged ? Integer.parseInt(p.get(1)) : 1, size = catalogue.optInt("per_page", 3), shown = 0;
        List<String> rest = p.subList(paged ? 2 : 0, p.size());
        String lang = rest.isEmpty() ? "" : rest.get(0);
        if (rest.size() > 1 || !(lang.isEmpty() || catalogue.optJSONObject("languages").has(lang))) return null;
        JSONArray all = catalogue.optJSONArray(films ? "films" : "series");
        StringBuilder b = new StringBuilder("<div class=\"items\">\n");
        for (int i = 0, n = 0; i < all.length(); i++) {
            if (!(lang.isEmpty() || speaks(all.optJSONObject(i), lang)) || n++ / size != page - 1) continue;
            b.append(card(all.optJSONObject(i)));
            shown++;
        }
        return (shown == 0 && page > 1 ? "<!--404-->" : "") + page((films ? "Filmler" : "Diziler") + " - Sayfa " + page, b.append("</div>").toString());
    }

    private String search(String words) {
        StringBuilder b = new StringBuilder("<div class=\"search-page\">\n");
        for (String list : new String[]{"films", "series"}) {
            JSONArray all = catalogue.optJSONArray(list);
            for (int i = 0; i < all.length(); i++) {
                String name = all.optJSONObject(i).optString("name").toLowerCase(Locale.ROOT);
                if (!words.isBlank() && name.contains(words.trim().toLowerCase(Locale.ROOT))) b.append("<div class=\"result-item\">").append(card(all.optJSONObject(i))).append("</div>");
            }
        }
        return page("Arama: " + words.replaceAll("[<>&\"]", ""), b.append("</div>").toString());
    }

    /** Header (title, languages, genres) and summary; then a film's language choices and a source list per language, or a series' episodes. */
    private String itemPage(JSONObject item) {
        JSONObject names = catalogue.optJSONObject("languages");
        JSONArray langs = item.optJSONArray("langs"), genres = item.optJSONArray("genres"), seasons = item.optJSONArray("seasons");
        String slug = item.optString("slug"), dil = "", choices = "", lists = "", genreLinks = "";
        for (int i = 0; i < langs.length(); i++) {
            String name = names.optString(langs.optString(i));
            dil += (i > 0 ? ", " : "") + name;
            choices += "<li><a data-lang=\"" + langs.optString(i) + "\">" + name + "</a></li>";
            // One list: the player takes it with iframe_url2; two: the second with iframe_url.
            lists += sources(item.optString("id"), "movie", name);
        }
        for (int i = 0; i < genres.length(); i++) genreLinks += "<a href=\"" + BASE + "tur/" + genres.optString(i).toLowerCase(Locale.ROOT).replace(' ', '-') + "/\">" + genres.optString(i) + "</a>";
        StringBuilder b = new StringBuilder("<div class=\"sheader\"><h1><span itemprop=\"name\">" + item.optString("name") + "</span></h1><div class=\"extra\"><span class=\"date\">" + item.optInt("year")
                + "</span><span class=\"dil\">" + dil + "</span></div><div class=\"sgeneros\">" + genreLinks + "</div></div>\n<div id=\"info\"><div class=\"wp-content\"><p>" + item.optString("description") + "</p></div></div>\n");
        if (seasons == null) return page(item.optString("name"), b + "<div id=\"languages\"><ul>" + choices + "</ul></div>\n" + lists);
        b.append("<div id=\"seasons\"><ul class=\"episodios\">");
        for (int s = 1; s <= seasons.length(); s++) {
            for (int e = 1; e <= seasons.optInt(s - 1); e++) {
                String episode = slug + "-" + s + "x" + e;
                b.append("<li><img data-lazy-src=\"" + BASE + "img/" + episode + ".png\"><div class=\"episodiotitle\"><a href=\"" + BASE + "bolum/" + episode + "/\">" + s + ". Sezon " + e + ". Bölüm</a></div></li>");
            }
        }
        return page(item.optString("name"), b.append("</ul></div>").toString());
    }

    /** A source list whose link names the content id and type in its onclick, as the player reads them. */
    private static String sources(String id, String type, String label) {
        return "<ul class=\"sourceslist\"><li><a onclick=\"loadVideo('" + id + "','" + type + "')\">" + label + "</a></li></ul>\n";
    }

    /** master.m3u8 / index.m3u8: two variants; 360.m3u8 / 720.m3u8: a VOD list of 10 s segments, or (segments -1) a live window of three. */
    private static String hls(String name, int segments) {
        if (name.matches("master\\.m3u8|index\\.m3u8")) {
            return "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-STREAM-INF:BANDWIDTH=800000,RESOLUTION=640x360\n360.m3u8\n#EXT-X-STREAM-INF:BANDWIDTH=2400000,RESOLUTION=1280x720\n720.m3u8\n";
        }
        if (!name.matches("(360|720)\\.m3u8")) return null;
        long first = segments < 0 ? System.currentTimeMillis() / 10000 : 0, end = segments < 0 ? first + 3 : segments;
        StringBuilder b = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:" + first + "\n");
        for (long n = first; n < end; n++) b.append("#EXTINF:10.0,\n").append(name, 0, 3).append('/').append(n).append(".ts\n");
        return b.append(segments < 0 ? "" : "#EXT-X-ENDLIST\n").toString();
    }
}
