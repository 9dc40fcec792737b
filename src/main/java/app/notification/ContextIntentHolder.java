/*
 * Holds a Context and an Intent together in two final fields set by the constructor, with no other
 * behavior.
 */
package app.notification;

import android.content.Context;
import android.content.Intent;

public final class ContextIntentHolder {
    public final Context context;
    public final Intent intent;

    public ContextIntentHolder(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }
}
