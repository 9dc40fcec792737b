/*
 * Supplies a PendingIntent built from a ThreadInfo by a PendingIntentFactory, in one of two ways
 * chosen by variant. Variant 1 asks for a position derived from the thread's entries and attaches
 * a gravity-top extra set to false. Variant 0 passes the factory a value derived from the thread's
 * image URLs.
 */
package unnamed;

import android.app.PendingIntent;

import app.catalog.model.ThreadInfo;
import app.notification.PendingIntentFactory;

import l.p.c.j_2;

public final class ThreadInfoIntentSupplier extends j_2 implements l.p.b.a<PendingIntent> {
    // Selects which of the merged lambda bodies runs.
    public final int variant;
    public final Object builder;
    /**
     * Must be a ThreadInfo when invoke runs, or the cast fails.
     */
    public final Object threadInfo;

    public ThreadInfoIntentSupplier(int variant, Object builder, Object threadInfo) {
        super(0);
        this.variant = variant;
        this.builder = builder;
        this.threadInfo = threadInfo;
    }

    @Override
    public final PendingIntent invoke() {
        int variant = this.variant;
        if (variant != 0) {
            if (variant != 1) {
                throw null;
            }
            PendingIntentFactory factory = (PendingIntentFactory) this.builder;
            // The position is field e of what l.m.d.b returns for the thread's entries.
            int position = l.m.d.b(((ThreadInfo) this.threadInfo).entries).e;
            l.d[] extras = new l.d[1];
            Boolean gravityTop = Boolean.FALSE;
            // The only extra is key_extra_gravity_top, fixed at false here.
            // ThumbnailIntentSupplier reads the same flag from a stored value instead.
            extras[0] = new l.d<>("key_extra_gravity_top", gravityTop);
            return factory.createWithExtras(position, extras);
        }
        // Variant 0 adds no extras, and create receives what j.b.a.a.a.y returns for imageUrls.
        return ((PendingIntentFactory) this.builder).create(j.b.a.a.a.y(((ThreadInfo) this.threadInfo).imageUrls));
    }
}
