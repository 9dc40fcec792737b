/*
 * Robolectric test that launches MainActivity with a text/plain share intent and checks the whole
 * chain: the activity broadcasts the URL to NotificationReceiver and stores it as the first
 * AppSettings property, the receiver posts a notification calling the URL invalid, and the
 * activity finishes.
 */
package jp.garlevio.utb.imoyokan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;

import app.cache.AppSettings;

import jp.garlevio.utb.imoyokan.Notifications;
import jp.garlevio.utb.imoyokan.service.NotificationReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void sharedUrlIsKeptSentToReceiverAndActivityFinishes() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        String text = "https://example.invalid/b/res/1.htm";
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, share).setup().get();

        // Index 0 assumes the share broadcast is the first one the application sent during setup.
        Intent sent = shadowOf(context).getBroadcastIntents().get(0);
        assertEquals(NotificationReceiver.class.getName(), sent.getComponent().getClassName());
        assertEquals(text, sent.getStringExtra("key_extra_url"));
        AppSettings settings = AppSettings.Companion.getInstance(context);
        // The same first entry of properties is used here and in the tile test, so both address
        // the same stored URL.
        assertEquals(text, settings.url.getValue(settings, AppSettings.properties[0]));

        // The receiver gets it once Android delivers the broadcast; the URL is no catalog's.
        ShadowLooper.idleMainLooper();
        // Because await skips the indeterminate-progress notification, the text checked is the
        // receiver's final result, not its loading state.
        assertEquals("URLが変！", Notifications.await(context).extras.getString(Notification.EXTRA_TEXT));
        // Polls up to 100 times at 50 ms, about 5 s, leaving early once the activity reports
        // finishing.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
        }
        assertTrue(activity.isFinishing());
    }
}
