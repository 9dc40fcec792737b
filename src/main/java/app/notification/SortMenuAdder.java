/*
 * Adds sort actions to a catalog notification, each linking to the catalog URL rebuilt with its
 * sort key, and carries the context and intent used by the notification coroutine.
 */
package app.notification;

import android.content.Context;
import android.content.Intent;
import android.text.format.DateFormat;

import app.catalog.model.CatalogInfo;
import app.catalog.util.UrlParser;

import kotlin.jvm.internal.Intrinsics;

public final class SortMenuAdder {
    public final Context context;
    public final Intent intent;

    public final CatalogNotification addMenuItem(CatalogNotification notification, String menuLabel, CatalogInfo catalogInfo, String sort) {
        StringBuilder sb = new StringBuilder(menuLabel);
        // The action whose sort key equals the catalog's extra shows the catalog creation time in
        // 24-hour form, e.g. label(14:05:09); other actions show the label alone.
        if (Intrinsics.areEqual(catalogInfo.extra, sort)) {
            sb.append(DateFormat.format("(HH:mm:ss)", catalogInfo.createdAt));
        }
        notification.addAction(android.R.drawable.ic_menu_sort_by_size, sb.toString(), UrlParser.createCatalogUrl(catalogInfo.url, sort));
        return notification;
    }

    public SortMenuAdder(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }
}
