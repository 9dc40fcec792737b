/*
 * Lazily builds the pending intent behind the next button from the catalog URL in the shared
 * reference and a target page position computed when invoked.
 */
package app.notification;

import android.app.PendingIntent;

import app.catalog.model.CatalogInfo;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

// Opens the next catalog page, or wraps around to the first one.
public final class NextPendingIntent extends Lambda<PendingIntent> implements Function0<PendingIntent> {
    public final CatalogNotification notification;
    public final Ref.ObjectRef<CatalogInfo> catalogRef;
    public final boolean hasNext;
    public final int position;

    @Override
    public PendingIntent invoke() {
        // The reference is read only now; hasNext picks the target, so from position 2 the intent
        // goes to 3 while items remain, and to 0 on the last page.
        return notification.createPendingIntent(catalogRef.element.url, new Pair<>("key_extra_catalog_position", (hasNext ? position + 1 : 0)));
    }

    public NextPendingIntent(CatalogNotification notification, Ref.ObjectRef<CatalogInfo> catalogRef, boolean hasNext, int position) {
        // Arity 0, as the lambda takes no arguments.
        super(0);
        this.notification = notification;
        this.catalogRef = catalogRef;
        this.hasNext = hasNext;
        this.position = position;
    }
}
