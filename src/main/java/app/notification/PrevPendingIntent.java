/*
 * Lazily builds the pending intent behind the previous button, pointing at the catalog URL in the
 * shared reference and carrying position minus one.
 */
package app.notification;

import android.app.PendingIntent;

import app.catalog.model.CatalogInfo;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

// Opens the previous catalog page.
public final class PrevPendingIntent extends Lambda<PendingIntent> implements Function0<PendingIntent> {
    public final CatalogNotification notification;
    public final Ref.ObjectRef<CatalogInfo> catalogRef;
    public final int position;

    @Override
    public PendingIntent invoke() {
        // The reference is read only when invoked; the caller enables this button only when
        // position is not 0, so the target stays 0 or more.
        return notification.createPendingIntent(catalogRef.element.url, new Pair<>("key_extra_catalog_position", position - 1));
    }

    public PrevPendingIntent(CatalogNotification notification, Ref.ObjectRef<CatalogInfo> catalogRef, int position) {
        super(0);
        this.notification = notification;
        this.catalogRef = catalogRef;
        this.position = position;
    }
}
