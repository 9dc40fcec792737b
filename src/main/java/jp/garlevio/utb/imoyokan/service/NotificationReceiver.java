package jp.garlevio.utb.imoyokan.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.notification.NotifyCoroutine;
import app.notification.SortMenuAdder;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

/**
 * Shows the catalog of the URL under "key_extra_url". The notification is built off the main
 * thread, as it waits on the network.
 */
public final class NotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, new NotifyCoroutine(new SortMenuAdder(context, intent), null));
    }
}
