/*
 * Provides a one-argument callback that receives a Throwable, passes it to i_2.f with the name
 * "it", and returns null. Nothing is rethrown.
 */
package unnamed;

import l.p.b.l_2;
import l.p.c.i_2;
import l.p.c.j_2;

public final class ThrowableIgnorer extends j_2 implements l_2 {
    /**
     * Both shared instances run identical bodies, so choosing either one gives the same behaviour.
     */
    public static final ThrowableIgnorer defaultHandler = new ThrowableIgnorer(0);

    public static final ThrowableIgnorer silentHandler = new ThrowableIgnorer(1);

    // Selects which of the merged lambda bodies runs.
    public final int variant;

    public ThrowableIgnorer(int variant) {
        super(1);
        this.variant = variant;
    }

    @Override
    public final Object e(Object throwable) {
        int variant = this.variant;
        if (variant != 0) {
            if (variant != 1) {
                throw null;
            }
            // The argument must be a Throwable, or the cast throws ClassCastException before the
            // check.
            i_2.f((Throwable) throwable, "it");
            return null;
        }
        i_2.f((Throwable) throwable, "it");
        return null;
    }

}
