/*
 * Holds the single form value ptua, which decides equality and the hash.
 */
package app.catalog.model;

import java.io.Serializable;
import java.util.Objects;

public final class FormParams implements Serializable {

    public String ptua;

    public final boolean equals(final Object obj) {
        return this == obj || (obj instanceof FormParams && Objects.equals(ptua, ((FormParams) obj).ptua));
    }

    /**
     * A null ptua hashes to 0, the same as "", although the two are not equal.
     */
    public final int hashCode() {
        final String ptua = this.ptua;
        int hashCode;
        if (ptua != null) {
            hashCode = ptua.hashCode();
        }
        else {
            hashCode = 0;
        }
        return hashCode;
    }

    public final String toString() {
        return "FormParams(ptua=" + ptua + ")";
    }

    public FormParams(String str, int defaults) {
        // bit 1 of defaults selects the default ""; str itself is not read
        this.ptua = (defaults & 1) != 0 ? "" : null;
    }

    public FormParams() {
        // Passes defaults 1, so ptua starts as "" rather than null.
        this(null, 1);
    }
}
