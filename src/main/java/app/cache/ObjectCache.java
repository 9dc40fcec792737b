/*
 * Persists single objects by Java serialization in files under the app cache directory, one object
 * per file name, and reads them back; failures on either side are logged and swallowed, so callers
 * get null or nothing.
 */
package app.cache;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import app.catalog.model.ThreadInfo;

public final class ObjectCache {
    public final Context context;

    public ObjectCache(Context context) {
        this.context = context;
    }

    /**
     * Returns null on any failure, such as a missing file; the cast is unchecked, so an object of
     * the wrong type fails later at the caller's assignment.
     */
    @SuppressWarnings("unchecked")
    public final <T> T loadObject(String filename) {
        try (ObjectInputStream stream = new ObjectInputStream(new FileInputStream(new File(context.getCacheDir(), filename)))) {
            Object o = stream.readObject();
            return (T) o;
        } catch (Throwable e) {
            Log.d("ImoYokan", "Failed to load from " + filename + ".", e);
            return null;
        }
    }

    /**
     * Overwrites any earlier file of that name; a non-serializable object or a write error is only
     * logged.
     */
    public final <T> void saveObject(T obj, String filename) {
        try (ObjectOutputStream stream = new ObjectOutputStream(new FileOutputStream(new File(context.getCacheDir(), filename)))) {
            stream.writeObject(obj);
        } catch (Throwable e) {
            Log.d("ImoYokan", "Failed to save to " + filename + ".", e);
        }
    }

    public final ThreadInfo loadThreadCache() {
        return loadObject("thread_cache.dat");
    }
}
