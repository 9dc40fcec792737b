/*
 * Robolectric test that saves a catalog URL into AppSettings, creates QSTileService, and checks
 * that adding the tile marks it active and that a click broadcasts the saved URL to
 * NotificationReceiver.
 */
package jp.garlevio.utb.imoyokan.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.service.quicksettings.Tile;

import app.cache.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QSTileServiceTest {

    @Test
    public void addedTileIsActiveAndTapSendsKeptUrl() {
        Application context = RuntimeEnvironment.getApplication();
        AppSettings settings = AppSettings.Companion.getInstance(context);
        settings.url.setValue(settings, AppSettings.properties[0], "https://example.invalid/b/futaba.php?mode=cat");
        // Saving before the service is built and clicked lets the later broadcast be compared
        // against this exact URL.
        settings.save();
        QSTileService service = Robolectric.buildService(QSTileService.class).create().get();

        service.onTileAdded();
        assertEquals(Tile.STATE_ACTIVE, service.getQsTile().getState());

        service.onClick();
        // Index 0 expects the click to be the first broadcast the application sent in this test.
        Intent sent = shadowOf(context).getBroadcastIntents().get(0);
        assertEquals(NotificationReceiver.class.getName(), sent.getComponent().getClassName());
        assertEquals("https://example.invalid/b/futaba.php?mode=cat", sent.getStringExtra("key_extra_url"));
    }
}
