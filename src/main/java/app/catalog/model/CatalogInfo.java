/*
 * Holds one catalog page fetched from url, with board name, board id and an extra part parsed from
 * that url. The parsed list of items is filled by other code after construction. An unparseable
 * url leaves the three parts empty and sets errorMessage, which hasError reports.
 */
package app.catalog.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

import app.catalog.util.UrlParser;

import kotlin.Triple;
import kotlin.text.StringsKt;

public final class CatalogInfo implements Serializable {

    public final String url;
    public final String boardName;
    public final String boardId;
    public final String extra;
    public final ArrayList<CatalogItem> items = new ArrayList<CatalogItem>();
    public final Date createdAt = new Date();

    public String errorMessage = "";

    /**
     * Blank covers both the empty string and whitespace only, so either counts as no error.
     */
    public final boolean hasError() {
        return (!StringsKt.isBlank(this.errorMessage));
    }

    public CatalogInfo(final String url) {
        this.url = url;
        // parseCatalog may return null or null parts; each missing part becomes "", so none of the
        // three fields is ever null.
        final Triple<String, String, String> parsed = UrlParser.parseCatalog(url);
        this.boardName = (parsed != null && parsed.getFirst() != null) ? parsed.getFirst() : "";
        this.boardId = (parsed != null && parsed.getSecond() != null) ? parsed.getSecond() : "";
        this.extra = (parsed != null && parsed.getThird() != null) ? parsed.getThird() : "";
        this.errorMessage = (parsed == null) ? "URLが変！" : "";
    }

    /**
     * Only url decides equality and the hash, so two instances for the same url are equal even
     * when their items differ.
     */
    public final boolean equals(final Object obj) {
        return this == obj || obj instanceof CatalogInfo && Objects.equals(url, ((CatalogInfo) obj).url);
    }

    public final int hashCode() {
        final String s = this.url;
        return (s != null) ? s.hashCode() : 0;
    }

    public final String toString() {
        return "CatalogInfo(url=" + url + ")";
    }
}
