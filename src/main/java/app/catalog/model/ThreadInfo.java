/*
 * Holds one thread page fetched from url: board name, board id and extra part parsed from that
 * url, plus title, status code, form parameters, responses and image urls filled in later.
 * Equality and the hash use url only.
 */
package app.catalog.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

import app.catalog.util.UrlParser;

import kotlin.Triple;
import kotlin.text.StringsKt;

public final class ThreadInfo implements Serializable {

    public final String url;
    public final String boardName;
    public final String boardId;
    public final String extra;
    /**
     * defaults 1 makes ptua start as "".
     */
    public FormParams formParams = new FormParams(null, 1);
    public ArrayList<ResInfo> responses = new ArrayList<ResInfo>();
    public final Date createdAt = new Date();

    public String title = "";
    /**
     * Starts at 200 until other code records the real status.
     */
    public int statusCode = 200;
    public String errorMessage = "";

    public ArrayList<String> imageUrls = new ArrayList<String>();

    final public boolean hasError() {
        // An empty responses list also counts as an error, so a freshly built instance reports an
        // error until at least one response is added.
        return (!StringsKt.isBlank(errorMessage) || responses.isEmpty());
    }

    public ThreadInfo(final String url) {
        this.url = url;
        // parseThread may return null or null parts; each missing part becomes "", and only a
        // wholly failed parse sets errorMessage.
        final Triple<String, String, String> parsed = UrlParser.parseThread(url);
        this.boardName = (parsed != null && parsed.getFirst() != null) ? parsed.getFirst() : "";
        this.boardId = (parsed != null && parsed.getSecond() != null) ? parsed.getSecond() : "";
        this.extra = (parsed != null && parsed.getThird() != null) ? parsed.getThird() : "";
        this.errorMessage = (parsed == null) ? "URLが変！" : "";
    }

    public final boolean equals(final Object obj) {
        return this == obj || obj instanceof ThreadInfo && Objects.equals(url, ((ThreadInfo) obj).url);
    }

    public final int hashCode() {
        final String s = this.url;
        return (s != null) ? s.hashCode() : 0;
    }

    public final String toString() {
        return "ThreadInfo(url=" + url + ")";
    }
}
