/*
 * Immutable record of one response in a thread: its index, number, text, mail and deleted flag.
 * Equality and hash cover all five fields, and every field is final, so the hash stays fixed after
 * construction.
 */
package app.catalog.model;

import java.io.Serializable;
import java.util.Objects;

public final class ResInfo implements Serializable {

    public final int index;
    public final String number;
    public final String text;
    public final String mail;
    public final boolean deleted;

    public final boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ResInfo)) {
            return false;
        }
        final ResInfo other = (ResInfo) obj;
        return index == other.index && Objects.equals(number, other.number) && Objects.equals(text, other.text) && Objects.equals(mail, other.mail) && deleted == other.deleted;
    }

    /**
     * Folds index, number, text, mail and deleted in that order with multiplier 31; null strings
     * add 0 and deleted adds 1 or 0. Example: index 1, all strings null, deleted true: (1*31+0)*31
     * = 961, (961+0)*31 = 29791, then 29791*31+1 = 923522.
     */
    public final int hashCode() {
        final int index = this.index;
        final String number = this.number;
        int mailHash = 0;
        int numberHash;
        if (number != null) {
            numberHash = number.hashCode();
        }
        else {
            numberHash = 0;
        }
        final int n = (index * 31 + numberHash) * 31;
        final String text = this.text;
        int textHash;
        if (text != null) {
            textHash = text.hashCode();
        }
        else {
            textHash = 0;
        }
        final int n2 = (n + textHash) * 31;
        final String mail = this.mail;
        if (mail != null) {
            mailHash = mail.hashCode();
        }
        int deletedHash = this.deleted ? 1 : 0;
        return (n2 + mailHash) * 31 + deletedHash;
    }

    public final String toString() {
        return "ResInfo(index=" + index + ", number=" + number + ", text=" + text + ", mail=" + mail + ", deleted=" + deleted + ")";
    }

    public ResInfo(int index,
                   String number,
                   String text,
                   String mail,
                   boolean deleted) {
        // Values are stored as given; no null check is made on the strings.
        this.index = index;
        this.number = number;
        this.text = text;
        this.mail = mail;
        this.deleted = deleted;
    }
}
