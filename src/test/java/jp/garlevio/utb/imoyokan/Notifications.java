/*
 * Test helpers that poll Robolectric's shadow NotificationManager until the app's first
 * notification stops showing indeterminate progress, then inflate its content view so grid cells
 * can be located by column and row and checked for the broken-image placeholder. Callers await,
 * inflate the result, then look up cells.
 */
package jp.garlevio.utb.imoyokan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.List;

/**
 * Reads the app's notification as the system shows it, once it no longer shows progress.
 */
public final class Notifications {

    public static Notification await(Context context) throws InterruptedException {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // Polls up to 400 times with 50 ms sleeps, about 20 s, and only ever inspects the first
        // shown notification.
        for (int i = 0; i < 400; i++) {
            List<Notification> shown = shadowOf(manager).getAllNotifications();
            if (!shown.isEmpty() && !shown.get(0).extras.getBoolean(Notification.EXTRA_PROGRESS_INDETERMINATE)) {
                return shown.get(0);
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no notification in 20 s");
    }

    public static View inflate(Context context, Notification notification) {
        return notification.contentView.apply(context, new FrameLayout(context));
    }

    public static View cell(View root, int column, int row) {
        // Resolves ids by name at runtime, so column 2, row 3 looks up the id "cat_2_3".
        return root.findViewById(root.getResources().getIdentifier("cat_" + column + "_" + row, "id", root.getContext().getPackageName()));
    }

    public static boolean isPlaceholder(View cell) {
        // Casts to ImageView, so a cell of another type fails with a ClassCastException.
        return shadowOf(((ImageView) cell).getDrawable()).getCreatedFromResId() == R.drawable.ic_broken_image;
    }
}
