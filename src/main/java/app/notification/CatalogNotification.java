/*
 * Builds and posts the app's single catalog notification on a low-importance channel, and each
 * show() replaces it because the id is fixed. Callers fill the shared builder with content views,
 * actions and progress, then call show(); showError() clears the progress and sets the error title
 * and text before it shows. Actions and buttons use intents from createPendingIntent, which
 * broadcast the URL and extras to NotificationReceiver, so a tap starts the catalog flow again for
 * that URL.
 */
package app.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicInteger;

import common.Extensions;

import jp.garlevio.utb.imoyokan.service.NotificationReceiver;

import kotlin.Pair;

/**
 * The one catalog notification. Each of its intents is a broadcast to NotificationReceiver with
 * the URL under "key_extra_url" and the given extras.
 */
public final class CatalogNotification {
    private static final String CHANNEL_ID = "catalog";
    private static final int NOTIFICATION_ID = 1;
    // Each intent gets its own request code, so intents that differ only in extras stay apart.
    private static final AtomicInteger requestCodes = new AtomicInteger();

    public final Context context;
    public final NotificationManager manager;
    public final Notification.Builder builder;

    public CatalogNotification(Context context, Intent intent) {
        this.context = context;
        this.manager = context.getSystemService(NotificationManager.class);
        // This runs on every construction; creating a channel whose id already exists does not add
        // a second one.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "カタログ", NotificationManager.IMPORTANCE_LOW));
        // The title starts as the requested URL, or "" when the intent has none, and
        // setOnlyAlertOnce stops later updates of the same notification from alerting again.
        this.builder = new Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_menu_gallery)
                .setContentTitle(Extensions.getStringExtra(intent, "key_extra_url"))
                .setOnlyAlertOnce(true);
    }

    public final void show() {
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    public final void showError(String title, String message) {
        // Progress is cleared first so the error does not show a running bar.
        clearProgress();
        builder.setContentTitle(title).setContentText(message);
        show();
    }

    public final void addAction(int icon, String label, String url) {
        builder.addAction(icon, label, createPendingIntent(url));
    }

    public final PendingIntent createPendingIntent(String url, Pair<String, ?>... extras) {
        Intent intent = new Intent(context, NotificationReceiver.class).putExtra("key_extra_url", url);
        for (Pair<String, ?> extra : extras) {
            // Each extra's value must be Serializable, or this cast throws.
            intent.putExtra(extra.getFirst(), (Serializable) extra.getSecond());
        }
        // With FLAG_IMMUTABLE, the receiver gets the intent exactly as it was built here.
        return PendingIntent.getBroadcast(context, requestCodes.getAndIncrement(), intent, PendingIntent.FLAG_IMMUTABLE);
    }

    public final void clearProgress() {
        // A maximum of 0 with the indeterminate flag off removes the progress bar.
        builder.setProgress(0, 0, false);
    }

    /**
     * Bit 2 of defaults makes the expanded view the same as the collapsed one.
     */
    public static void setContentViews(CatalogNotification notification, RemoteViews views, RemoteViews bigViews, int defaults) {
        // For defaults 2 (binary 10), 2 & 2 is 2, so the expanded view becomes views; for defaults
        // 0 or 1, the given bigViews is kept.
        if ((defaults & 2) != 0) {
            bigViews = views;
        }
        notification.builder.setCustomContentView(views).setCustomBigContentView(bigViews);
    }
}
