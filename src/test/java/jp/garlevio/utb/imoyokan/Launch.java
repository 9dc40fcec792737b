/*
 * Runs the app once against a board, either the one given by -Durl or a local default, by sharing
 * the URL to MainActivity, delivering its broadcast and waiting for the notification. It then
 * prints the title, followed by the error text when no custom view was set. Otherwise it prints
 * the actions, how many cells of the 5 by 3 grid are visible and how many of those show the
 * placeholder, and each visible page control.
 */
package jp.garlevio.utb.imoyokan;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import jp.garlevio.utb.imoyokan.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command (`mvn test -Dtest=Launch`, not run by `mvn test`): shares -Durl= to
 * MainActivity as a browser would, lets Android deliver the broadcast, and prints the
 * notification it leads to.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        String url = System.getProperty("url", "http://127.0.0.1:8000/b/futaba.php?mode=cat");
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url);
        // setup() runs onCreate, which saves the URL, sends the broadcast and schedules the
        // activity's finish.
        Robolectric.buildActivity(MainActivity.class, share).setup();
        // The broadcast sent from onCreate is delivered only when the main looper runs.
        ShadowLooper.idleMainLooper();

        Notification notification = Notifications.await(context);
        System.out.println("title:   " + notification.extras.getString(Notification.EXTRA_TITLE));
        // showError sets no custom view, so a missing contentView marks the error notification.
        if (notification.contentView == null) {
            System.out.println("error:   " + notification.extras.getString(Notification.EXTRA_TEXT));
            return;
        }
        for (Notification.Action action : notification.actions) {
            System.out.println("action:  " + action.title);
        }
        View root = Notifications.inflate(context, notification);
        int shown = 0;
        int placeholders = 0;
        // Rows 1 to 3 and columns 1 to 5 match the default grid size.
        for (int row = 1; row <= 3; row++) {
            for (int column = 1; column <= 5; column++) {
                View cell = Notifications.cell(root, column, row);
                if (cell.getVisibility() == View.VISIBLE) {
                    shown++;
                    placeholders += Notifications.isPlaceholder(cell) ? 1 : 0;
                }
            }
        }
        System.out.println("cells showing an image: " + shown + " of 15, " + placeholders + " of them the broken-image placeholder");
        // Only the visible controls are printed, so with paging off, prev, index and next may all
        // be left out.
        for (int id : new int[]{R.id.prev, R.id.index, R.id.next}) {
            View view = root.findViewById(id);
            if (view.getVisibility() == View.VISIBLE) {
                System.out.println(context.getResources().getResourceEntryName(id) + ": " + ((TextView) view).getText()
                        + (view.isEnabled() ? "" : " (disabled)"));
            }
        }
    }
}
