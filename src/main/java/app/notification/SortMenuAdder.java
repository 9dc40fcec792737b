package app.notification;

import android.content.Context;
import android.content.Intent;
import android.text.format.DateFormat;

import app.catalog.model.CatalogInfo;
import app.catalog.util.UrlParser;

import kotlin.jvm.internal.Intrinsics;

/**
 * Adds one sort action per call to the catalog notification.
 */
public final class SortMenuAdder {
    public final Context context;
    public final Intent intent;

    /**
     * The label of the active sort gets the catalog's fetch time appended, so the user can see how
     * current the listing is.
     */
    public final CatalogNotification addMenuItem(CatalogNotification body, String menuLabel, CatalogInfo catalogInfo, String page) {
        StringBuilder sb = new StringBuilder(menuLabel);
        // extra holds the active sort value, compared here against this action's sort key.
        if (Intrinsics.areEqual(catalogInfo.extra, page)) {
            sb.append(DateFormat.format("(HH:mm:ss)", catalogInfo.createdAt));
        }
        String clientLabel = sb.toString();
        body.addAction(android.R.drawable.ic_menu_sort_by_size, clientLabel, UrlParser.createCatalogUrl(catalogInfo.url, page));
        return body;
    }

    public SortMenuAdder(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }
}
