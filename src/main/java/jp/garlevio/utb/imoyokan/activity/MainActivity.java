package jp.garlevio.utb.imoyokan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.autofinish.AutoFinishTask;
import app.cache.AppSettings;

import common.Extensions;

import jp.garlevio.utb.imoyokan.service.NotificationReceiver;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

/**
 * The share target: keeps the shared text as the URL, hands it to NotificationReceiver as the
 * tile does, then finishes itself after a short delay.
 */
public final class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = Extensions.getStringExtra(getIntent(), Intent.EXTRA_TEXT);
        AppSettings settings = AppSettings.Companion.getInstance(this);
        settings.url.setValue(settings, AppSettings.properties[0], url);
        settings.save();
        sendBroadcast(new Intent(this, NotificationReceiver.class).putExtra("key_extra_url", url));
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, new AutoFinishTask(this, 500L, null));
    }
}
