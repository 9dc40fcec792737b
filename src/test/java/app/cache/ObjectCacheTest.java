/*
 * Checks that ObjectCache writes an object to a named file and reads back the same content, and
 * that the thread cache reads as null until something is saved under its file name.
 */
package app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.catalog.model.CatalogInfo;
import app.catalog.model.CatalogItem;
import app.catalog.model.ThreadInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ObjectCacheTest {
    private final ObjectCache cache = new ObjectCache(RuntimeEnvironment.getApplication());

    @Test
    public void savedObjectLoadsBack() {
        CatalogInfo catalog = new CatalogInfo("https://example.invalid/b/futaba.php?mode=cat");
        catalog.items.add(new CatalogItem("https://example.invalid/b/res/1.htm", null, "text", 2, true, 0));
        cache.saveObject(catalog, "catalog_cache.dat");

        CatalogInfo loaded = cache.loadObject("catalog_cache.dat");
        // The check goes field by field, so the round trip must keep both the items and the
        // creation time.
        assertEquals(catalog.items, loaded.items);
        assertEquals(catalog.createdAt, loaded.createdAt);
    }

    @Test
    public void threadCacheIsNullUntilSaved() {
        // This test has saved nothing yet, so the thread cache is still empty.
        assertNull(cache.loadThreadCache());
        ThreadInfo thread = new ThreadInfo("https://example.invalid/b/res/1.htm");
        cache.saveObject(thread, "thread_cache.dat");
        assertEquals(thread, cache.loadThreadCache());
    }
}
