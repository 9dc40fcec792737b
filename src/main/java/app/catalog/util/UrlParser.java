package app.catalog.util;

import java.nio.charset.Charset;

import kotlin.Triple;
import kotlin.text.MatchResult;
import kotlin.text.Regex;

/**
 * Splits the board's catalog and thread URLs into server (scheme://host[:port]), board and the
 * last part: the sort of a catalog, or the number of a thread.
 */
public final class UrlParser {

    /**
     * The board's pages are written in Shift_JIS.
     */
    public static final Charset charset = Charset.forName("Shift_JIS");

    private static final Regex catalogPattern = new Regex("^(https?://[^/]+)/([^/]+)/futaba\\.php\\?mode=cat(?:&sort=(\\d+))?$");
    private static final Regex threadPattern = new Regex("^(https?://[^/]+)/([^/]+)/res/(\\d+)\\.htm$");

    /**
     * Returns null for a URL that is not a catalog; a catalog with no sort gives "" as the third.
     */
    public static Triple<String, String, String> parseCatalog(String url) {
        return parse(catalogPattern, url);
    }

    /**
     * Returns null for a URL that is not a thread.
     */
    public static Triple<String, String, String> parseThread(String url) {
        return parse(threadPattern, url);
    }

    /**
     * The catalog of the given catalog URL's board with the given sort, or none for "".
     */
    public static String createCatalogUrl(String url, String sort) {
        Triple<String, String, String> parsed = parseCatalog(url);
        return parsed.getFirst() + "/" + parsed.getSecond() + "/futaba.php?mode=cat" + (sort.isEmpty() ? "" : "&sort=" + sort);
    }

    private static Triple<String, String, String> parse(Regex pattern, String url) {
        MatchResult match = pattern.find(url, 0);
        if (match == null) {
            return null;
        }
        return new Triple<>(match.getGroupValues().get(1), match.getGroupValues().get(2), match.getGroupValues().get(3));
    }
}
