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
        // Every field takes part, so two responses differing only in deleted are not equal.
        return index == other.index && Objects.equals(number, other.number) && Objects.equals(text, other.text) && Objects.equals(mail, other.mail) && deleted == other.deleted;
    }

    /**
     * All fields are final, so the hash stays stable for the life of the instance.
     */
    public final int hashCode() {
        final int index = this.index;
        final String number = this.number;
        int hashCode = 0;
        int hashCode2;
        if (number != null) {
            hashCode2 = number.hashCode();
        }
        else {
            hashCode2 = 0;
        }
        // Hash combines index, number, text, mail and deleted in that order with multiplier 31;
        // null strings count as 0, deleted as 1 or 0.
        final int n = (index * 31 + hashCode2) * 31;
        final String text = this.text;
        int hashCode3;
        if (text != null) {
            hashCode3 = text.hashCode();
        }
        else {
            hashCode3 = 0;
        }
        final int n2 = (n + hashCode3) * 31;
        final String mail = this.mail;
        if (mail != null) {
            hashCode = mail.hashCode();
        }
        int n3 = this.deleted ? 1 : 0;
        if (n3 != 0) {
            n3 = 1;
        }
        return (n2 + hashCode) * 31 + n3;
    }

    public final String toString() {
        return "ResInfo(index=" + index + ", number=" + number + ", text=" + text + ", mail=" + mail + ", deleted=" + deleted + ")";
    }

    public ResInfo(int index,
                   String number,
                   String text,
                   String mail,
                   boolean deleted) {
        this.index = index;
        this.number = number;
        this.text = text;
        this.mail = mail;
        this.deleted = deleted;
    }
}
