/*
 * Supplies a PendingIntent from a PendingIntentFactory for the position next to a stored step: one
 * before it or one after it, depending on variant.
 */
package unnamed;

import android.app.PendingIntent;

import app.notification.PendingIntentFactory;

import l.p.c.j_2;

public final class OffsetIntentSupplier extends j_2 implements l.p.b.a<PendingIntent> {
    // Selects which of the merged lambda bodies runs: 0 steps back, 1 steps forward.
    public final int variant;
    /**
     * Base position. With step 4, variant 0 asks the factory for 3 and variant 1 asks for 5.
     */
    public final int step;
    public final Object builder;

    public OffsetIntentSupplier(int variant, int step, Object builder) {
        super(0);
        this.variant = variant;
        this.step = step;
        this.builder = builder;
    }

    @Override
    public final PendingIntent invoke() {
        int variant = this.variant;
        if (variant != 0) {
            if (variant != 1) {
                // Any variant other than 0 or 1 throws a NullPointerException.
                throw null;
            }
            return ((PendingIntentFactory) this.builder).create(this.step + 1);
        }
        return ((PendingIntentFactory) this.builder).create(this.step - 1);
    }
}
