/*
 * Value object for one catalog entry: link, image url, label, a count and a mutable filtered flag.
 * Equality and hash cover all five fields.
 */
package app.catalog.model;

import java.io.Serializable;
import java.util.Objects;

public final class CatalogItem implements Serializable {

    public final String href;
    public final String imageUrl;
    public final String label;
    public final int count;
    public boolean filtered;

    public final boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        // Because filtered is mutable and part of equality, flipping it on an item already stored
        // in a hash-based set or map key leaves it filed under its old hash.
        if (!(obj instanceof CatalogItem)) {
            return false;
        }
        final CatalogItem other = (CatalogItem) obj;
        return Objects.equals(href, other.href) &&
                Objects.equals(imageUrl, other.imageUrl) &&
                Objects.equals(label, other.label) &&
                count == other.count &&
                filtered == other.filtered;
    }

    /**
     * Folds href, imageUrl, label, count and filtered in that order with multiplier 31; null
     * strings add 0 and filtered adds 1 or 0. Example: all strings null, count 2, filtered true
     * gives ((0*31+0)*31+0)*31+2 = 2, then 2*31+1 = 63.
     */
    public final int hashCode() {
        final String href = this.href;
        int hash;
        if (href != null) {
            hash = href.hashCode();
        } else {
            hash = 0;
        }
        final int n = hash * 31;
        final String imageUrl = this.imageUrl;
        hash = 0;
        if (imageUrl != null) {
            hash = imageUrl.hashCode();
        }
        final String label = this.label;
        int labelHash = 0;
        if (label != null) {
            labelHash = label.hashCode();
        }
        int filteredHash = filtered ? 1 : 0;
        return ((((n + hash) * 31 + labelHash) * 31 + count) * 31 + filteredHash);
    }

    public final String toString() {
        return "CatalogItem(href=" + href + ", img=" + imageUrl + ", text=" +
                label + ", count=" + count + ", filtered=" + filtered + ")";
    }

    /**
     * With defaults 16 and filtered true the field is false; with defaults 0 the argument is kept.
     */
    public CatalogItem(String href, String imageUrl, String label, int count, boolean filtered, int defaults) {
        this.href = href;
        this.imageUrl = imageUrl;
        this.label = label;
        this.count = count;
        // bit 16 of defaults selects the default false for filtered
        this.filtered = (defaults & 16) != 0 ? false : filtered;
    }
}
