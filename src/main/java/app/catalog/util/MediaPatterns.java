/*
 * Shares one unanchored regex for a media file name: one of seven prefixes, digits, a dot and one
 * of seven image or video extensions, for example fu123.webm.
 */
package app.catalog.util;

import kotlin.text.Regex;

public final class MediaPatterns {

    public static final Regex mediaFilePattern = new Regex("(f|fu|sa|sp|sq|su|ss)\\d+" +
            "\\.(jpg|jpeg|png|gif|webm|mp4|webp)");
}
