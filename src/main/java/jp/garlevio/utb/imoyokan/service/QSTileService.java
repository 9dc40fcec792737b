/*
 * Quick settings tile that turns active when added and, on each tap, broadcasts the saved url to
 * NotificationReceiver.
 */
package jp.garlevio.utb.imoyokan.service;

import android.content.Intent;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

import app.cache.AppSettings;

public final class QSTileService extends TileService {
    @Override
    public void onTileAdded() {
        super.onTileAdded();
        Tile tile = getQsTile();
        // The tile shows as on from the moment it is added.
        tile.setState(Tile.STATE_ACTIVE);
        // The state change is only shown once updateTile is called.
        getQsTile().updateTile();
    }

    @Override
    public void onClick() {
        Intent intent = new Intent(getApplicationContext(), NotificationReceiver.class);
        AppSettings settings = AppSettings.Companion.getInstance(getApplicationContext());
        // Reads the first settings property, the url, on every tap, so the broadcast carries the
        // latest saved value under key_extra_url.
        intent.putExtra("key_extra_url", settings.url.getValue(settings, AppSettings.properties[0]));
        sendBroadcast(intent);
    }
}
