/*
 * Checks how CatalogInfo and ThreadInfo split a URL into server, board and last part, and when
 * each reports an error.
 */
package app.catalog.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Board parts and errors of catalogs and threads made from their URLs.
 */
public class CatalogInfoTest {

    @Test
    public void catalogFromUrl() {
        CatalogInfo sorted = new CatalogInfo("http://example.invalid:8000/b/futaba.php?mode=cat&sort=3");
        // boardName holds the whole scheme, host and port, not a name.
        assertEquals("http://example.invalid:8000", sorted.boardName);
        assertEquals("b", sorted.boardId);
        assertEquals("3", sorted.extra);
        assertFalse(sorted.hasError());
        // A catalog URL with no sort gives an empty extra.
        assertEquals("", new CatalogInfo("https://example.invalid/img/futaba.php?mode=cat").extra);

        // Empty text, a thread URL and a non-numeric sort are all refused with the same message
        // and no board.
        for (String bad : new String[]{"", "https://example.invalid/b/res/1.htm", "https://example.invalid/b/futaba.php?mode=cat&sort=x"}) {
            CatalogInfo catalog = new CatalogInfo(bad);
            assertEquals("URLが変！", catalog.errorMessage);
            assertTrue(catalog.hasError());
            assertEquals("", catalog.boardId);
        }
        CatalogInfo blank = new CatalogInfo("https://example.invalid/b/futaba.php?mode=cat");
        // An error message that is only whitespace does not count as an error.
        blank.errorMessage = " ";
        assertFalse(blank.hasError());
    }

    @Test
    public void threadFromUrl() {
        ThreadInfo thread = new ThreadInfo("https://example.invalid/b/res/123.htm");
        assertEquals("https://example.invalid", thread.boardName);
        assertEquals("b", thread.boardId);
        assertEquals("123", thread.extra);
        assertEquals("", thread.errorMessage);
        // No responses yet counts as an error.
        assertTrue(thread.hasError());
        thread.responses.add(new ResInfo(0, "123", "text", "", false));
        assertFalse(thread.hasError());

        ThreadInfo bad = new ThreadInfo("https://example.invalid/b/futaba.php?mode=cat");
        // A catalog URL is not a thread URL, so the thread gets no server part.
        assertEquals("URLが変！", bad.errorMessage);
        assertEquals("", bad.boardName);
    }
}
