/*
 * Keeps the app's settings in the private "settings" SharedPreferences file, one key per setting,
 * where the key is the property's name. Each setting is a Preference delegate, and callers read or
 * write it through getValue and setValue with the matching entry of a properties array, because
 * that entry's name is the key. All the delegates share one Editor, so writes stay pending until
 * save() applies them together, and reads see only what has been saved. Companion hands out one
 * instance per application context, and SettingsValues keeps the catalog settings in the same
 * file.
 */
package app.cache;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

/**
 * The app's settings, each kept in SharedPreferences under its property's name. Values set are
 * written by save().
 */
public final class AppSettings {
    public static final Companion Companion = new Companion();
    /**
     * Callers pass these entries by index, so the order matters: 0 is url and 1 is catalogUrl.
     */
    public static final KProperty[] properties = {
            property(AppSettings.class, "url", "getUrl()Ljava/lang/String;"),
            property(AppSettings.class, "catalogUrl", "getCatalogUrl()Ljava/lang/String;")};

    public final Context context;
    public final SharedPreferences.Editor editor;
    public final ReadWriteProperty<Object, String> url;
    public final ReadWriteProperty<Object, String> catalogUrl;
    public final SettingsValues catalog;

    private AppSettings(Context context) {
        this.context = context;
        SharedPreferences preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        // This is the one editor for all settings; a second edit() would hold its own pending
        // changes, and save() would not apply them.
        this.editor = preferences.edit();
        this.url = new Preference<>(preferences, editor, "");
        this.catalogUrl = new Preference<>(preferences, editor, "");
        // SettingsValues gets the same preferences and editor, so its settings share this file and
        // the same save().
        this.catalog = new SettingsValues(preferences, editor);
    }

    public final void save() {
        // apply() updates the in-memory preferences at once and writes the file in the background,
        // so reads after save() see the new values.
        editor.apply();
    }

    private static KProperty property(Class<?> owner, String name, String signature) {
        // The shown code reads only each reference's name, which becomes the preference key.
        return Reflection.mutableProperty1(new MutablePropertyReference1Impl(owner, name, signature, 0));
    }

    public static final class Companion {
        private AppSettings instance;

        // One instance for the application; a new application context gets its own.
        public final synchronized AppSettings getInstance(Context context) {
            // The instance holds the application context rather than the caller's, so an activity
            // passed in is not kept alive by it.
            Context application = context.getApplicationContext();
            // A different application context gets a new instance bound to it.
            if (instance == null || instance.context != application) {
                instance = new AppSettings(application);
            }
            return instance;
        }
    }

    /**
     * The catalog's grid size, sort, paging and filter words.
     */
    public static final class SettingsValues {
        /**
         * Callers pass these entries by index: 3 is paging and 4 is filters.
         */
        public static final KProperty[] properties = {
                property(SettingsValues.class, "columns", "getColumns()I"),
                property(SettingsValues.class, "rows", "getRows()I"),
                property(SettingsValues.class, "sort", "getSort()Ljava/lang/String;"),
                property(SettingsValues.class, "paging", "getPaging()Z"),
                property(SettingsValues.class, "filters", "getFilters()Ljava/util/List;")};

        public final ReadWriteProperty<Object, Integer> columns;
        public final ReadWriteProperty<Object, Integer> rows;
        public final ReadWriteProperty<Object, String> sort;
        public final ReadWriteProperty<Object, Boolean> paging;
        public final ReadWriteProperty<Object, List<String>> filters;

        SettingsValues(SharedPreferences preferences, SharedPreferences.Editor editor) {
            // The defaults give a grid of 5 columns and 3 rows.
            this.columns = new Preference<>(preferences, editor, 5);
            this.rows = new Preference<>(preferences, editor, 3);
            this.sort = new Preference<>(preferences, editor, "");
            this.paging = new Preference<>(preferences, editor, true);
            // A filter list that was never saved reads as an empty, immutable list.
            this.filters = new Preference<>(preferences, editor, Collections.emptyList());
        }
    }

    /**
     * One setting, read from the preferences or its default; a list is kept as a string set.
     */
    static final class Preference<T> implements ReadWriteProperty<Object, T> {
        private final SharedPreferences preferences;
        private final SharedPreferences.Editor editor;
        private final T defaults;

        Preference(SharedPreferences preferences, SharedPreferences.Editor editor, T defaults) {
            this.preferences = preferences;
            this.editor = editor;
            this.defaults = defaults;
        }

        @Override
        @SuppressWarnings("unchecked")
        public T getValue(Object thisRef, KProperty<?> property) {
            // This reads the saved map, not the editor, so a value that was set but not yet saved
            // still reads as before.
            Object value = preferences.getAll().get(property.getName());
            // A string set comes back as a new list whose order is the set's, not the order in
            // which it was written.
            if (value instanceof Set) {
                value = new ArrayList<>((Set<String>) value);
            }
            // Only a missing key gives the default; for example, paging reads true until false is
            // saved.
            return value == null ? defaults : (T) value;
        }

        @Override
        public void setValue(Object thisRef, KProperty<?> property, T value) {
            String key = property.getName();
            // The runtime type of the value picks the editor call, and the key is the property's
            // name, as in getValue.
            if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof List) {
                // A list is stored as a set, so duplicates are dropped: [foo, foo, bar] is saved
                // as two words.
                editor.putStringSet(key, new HashSet<>((List<String>) value));
            } else {
                // Any other value must be a String, and a null value also ends up here.
                editor.putString(key, (String) value);
            }
        }
    }
}
