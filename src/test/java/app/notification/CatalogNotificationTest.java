/*
 * Drives the whole catalog flow, from a broadcast to NotificationReceiver to the posted
 * notification, against a MockWebServer. The server answers catalog requests with the page field
 * and gives a small body to thumbnails whose path ends in s.png. Each test sets page, the settings
 * or the socket policy, sends a URL with receive(), then inflates the notification's custom view
 * and checks its grid cells, its actions and the requests the server recorded. shownAfter() clears
 * earlier notifications, runs the sending step, lets the main looper deliver the broadcast and
 * waits for the notification built on the IO dispatcher. tap() clicks a view and returns the
 * broadcast the click sent.
 */
package app.notification;

import static jp.garlevio.utb.imoyokan.Notifications.cell;
import static jp.garlevio.utb.imoyokan.Notifications.isPlaceholder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.cache.AppSettings;
import app.cache.ObjectCache;
import app.catalog.model.CatalogInfo;
import app.catalog.model.CatalogItem;

import jp.garlevio.utb.imoyokan.Notifications;
import jp.garlevio.utb.imoyokan.R;
import jp.garlevio.utb.imoyokan.service.NotificationReceiver;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The catalog notification through NotificationReceiver, with the board served by MockWebServer.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogNotificationTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private final MockWebServer server = new MockWebServer();
    /**
     * Only catalog fetches are counted, so a test can tell when a page came from the cache.
     */
    private final AtomicInteger catalogRequests = new AtomicInteger();
    /**
     * These fields are volatile because the dispatcher reads them on the server's threads while
     * the test thread sets them.
     */
    private volatile String page;
    private volatile SocketPolicy policy = SocketPolicy.KEEP_OPEN;
    private volatile RecordedRequest catalogRequest;

    @Before
    public void startBoard() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/b/futaba.php")) {
                    catalogRequests.incrementAndGet();
                    catalogRequest = request;
                    // With no page the server answers 404; otherwise it serves the page with the
                    // current socket policy, which can cut the body off.
                    return page == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(page).setSocketPolicy(policy);
                }
                // A thumbnail path ending in s.png gets a body, while any other path gets a 404
                // and shows as the placeholder.
                return request.getPath().endsWith("s.png") ? new MockResponse().setBody("png") : new MockResponse().setResponseCode(404);
            }
        });
        server.start();
    }

    @After
    public void stopBoard() throws Exception {
        server.shutdown();
    }

    private String catalogUrl(String query) {
        // Catalog URLs point at the mock server, whose port differs from run to run.
        return server.url("/b/futaba.php?mode=cat" + query).toString();
    }

    /** The board's HTML table, a thread a line, each with its thumbnail. */
    private static String table(String... texts) {
        StringBuilder html = new StringBuilder("<table border=1>\n");
        for (int i = 0; i < texts.length; i++) {
            // Thread i links to res/(100+i).htm with the thumbnail /b/cat/(100+i)s.png; the second
            // is 101, so every thumbnail in the table is served.
            html.append("<td><a href='res/").append(100 + i).append(".htm' target='_blank'><img src='/b/cat/").append(100 + i)
                    .append("s.png' border=0 width=50></a><small>").append(texts[i]).append("</small><br><font size=2>").append(i).append("</font></td>\n");
        }
        return html.append("</table>").toString();
    }

    /** Sends the URL to the receiver as the tile does, and gives the notification it leads to. */
    private Notification receive(String url) throws InterruptedException {
        return shownAfter(() -> context.sendBroadcast(new Intent(context, NotificationReceiver.class).putExtra("key_extra_url", url)));
    }

    private Notification shownAfter(Runnable send) throws InterruptedException {
        // Cancelling what is showing keeps the await below from returning a notification left over
        // from an earlier step.
        context.getSystemService(NotificationManager.class).cancelAll();
        send.run();
        // This delivers the queued broadcast to the receiver on the main looper.
        ShadowLooper.idleMainLooper();
        // The notification is built on the IO dispatcher, so the test has to wait for it.
        return Notifications.await(context);
    }

    /** Taps a view of the notification as a user would, and gives the broadcast it sent. */
    private Intent tap(View view) {
        view.performClick();
        List<Intent> sent = shadowOf(context).getBroadcastIntents();
        // The click's broadcast is the newest one recorded.
        return sent.get(sent.size() - 1);
    }

    @Test
    public void jsonCatalogShowsGridWithSortActions() throws Exception {
        // The page holds two items in JSON form: the thumbnail path of 100 ends in s.png and is
        // served, while that of 101 is not.
        page = "<html><script>var cat = JSON.parse('{\"res\":[{\"no\":\"100\",\"src\":\"\\/b\\/cat\\/100s.png\",\"com\":\"first\",\"cr\":3},"
                + "{\"no\":\"101\",\"src\":\"\\/b\\/cat\\/gone.png\",\"com\":\"second\",\"cr\":1}]}');</script></html>";
        String url = catalogUrl("");
        Notification notification = receive(url);
        View root = Notifications.inflate(context, notification);
        assertEquals(url, notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(3, notification.actions.length);
        // With no sort in the URL, the plain catalog action carries the fetch time as hh:mm:ss,
        // and the other two are sort actions.
        assertTrue(notification.actions[0].title.toString().matches("カタログ\\(\\d\\d:\\d\\d:\\d\\d\\)"));
        assertEquals("新順", notification.actions[1].title);
        assertEquals("多順", notification.actions[2].title);
        // The third action opens the same catalog again with sort=3.
        assertEquals(catalogUrl("&sort=3"), shadowOf(notification.actions[2].actionIntent).getSavedIntent().getStringExtra("key_extra_url"));

        assertEquals("jp.garlevio.utb.imoyokan/14.0", catalogRequest.getHeader("User-Agent"));
        assertEquals("cxyl=5x99x20x0x0;", catalogRequest.getHeader("Cookie"));
        // cell takes the column, then the row: the first two cells hold the two items, the first
        // with its thumbnail and the second with the placeholder, and the third cell is hidden.
        assertEquals(View.VISIBLE, cell(root, 1, 1).getVisibility());
        assertFalse(isPlaceholder(cell(root, 1, 1)));
        assertTrue(isPlaceholder(cell(root, 2, 1)));
        assertEquals(View.INVISIBLE, cell(root, 3, 1).getVisibility());
        // Tapping a cell broadcasts that thread's URL, resolved against the server.
        assertEquals(server.url("/b/res/100.htm").toString(), tap(cell(root, 1, 1)).getStringExtra("key_extra_url"));

        AppSettings settings = AppSettings.Companion.getInstance(context);
        // Showing a catalog stores its URL as catalogUrl.
        assertEquals(url, settings.catalogUrl.getValue(settings, AppSettings.properties[1]));
    }

    @Test
    public void htmlTableCatalogWithoutPaging() throws Exception {
        AppSettings settings = AppSettings.Companion.getInstance(context);
        // Index 3 is paging, and it is saved before the broadcast so the receiver reads the new
        // value.
        settings.catalog.paging.setValue(settings.catalog, AppSettings.SettingsValues.properties[3], false);
        settings.save();
        page = table("first", "second");
        Notification notification = receive(catalogUrl("&sort=1"));
        View root = Notifications.inflate(context, notification);
        // With sort=1 and paging off, the catalog action is plain and the 新順 action carries the
        // time.
        assertEquals("カタログ", notification.actions[0].title);
        assertTrue(notification.actions[1].title.toString().startsWith("新順("));
        // Only the second field differs from the paged test: it is 3 here and 99 there.
        assertEquals("cxyl=5x3x20x0x0;", catalogRequest.getHeader("Cookie"));
        assertFalse(isPlaceholder(cell(root, 1, 1)));
        assertFalse(isPlaceholder(cell(root, 2, 1)));
        assertEquals(View.INVISIBLE, cell(root, 3, 1).getVisibility());
        assertEquals(server.url("/b/res/101.htm").toString(), tap(cell(root, 2, 1)).getStringExtra("key_extra_url"));
        // Without paging, the page controls are gone.
        assertEquals(View.GONE, root.findViewById(R.id.next).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.index).getVisibility());
    }

    @Test
    public void failuresEndInErrorNotification() throws Exception {
        // Each case holds the page, the URL sent and the expected error text: a 404, JSON that
        // lacks cr, and a thread URL given as a catalog.
        String[][] cases = {
                {null, catalogUrl(""), "Client Error"},
                {"<script>JSON.parse('{\"res\":[{\"no\":1}]}');</script>", catalogUrl(""), "No value for cr"},
                {table("unused"), "https://example.invalid/b/res/1.htm", "URLが変！"}};
        for (String[] failure : cases) {
            page = failure[0];
            Notification notification = receive(failure[1]);
            assertEquals("カタログ取得失敗", notification.extras.getString(Notification.EXTRA_TITLE));
            assertEquals(failure[2], notification.extras.getString(Notification.EXTRA_TEXT));
        }
        // The thread URL is refused before any request is made, so only two of the three cases
        // reach the server.
        assertEquals(2, catalogRequests.get());

        // A connection dropped during the page, then none at all, as when the device goes offline.
        policy = SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY;
        // page still holds the last table, so the server starts the body and drops the connection
        // partway through it.
        assertEquals("カタログ取得失敗", receive(catalogUrl("")).extras.getString(Notification.EXTRA_TITLE));
        server.shutdown();
        assertEquals("カタログ取得失敗", receive(catalogUrl("")).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void filterWordsComeFirstHighlighted() throws Exception {
        AppSettings settings = AppSettings.Companion.getInstance(context);
        // Index 4 is filters.
        settings.catalog.filters.setValue(settings.catalog, AppSettings.SettingsValues.properties[4], Arrays.asList("foo", "bar"));
        settings.save();
        // The words match case-sensitively inside a label: foo1 and xbar match, but Foo does not.
        page = table("a", "foo1", "b", "xbar", "Foo");
        View root = Notifications.inflate(context, receive(catalogUrl("")));

        List<String> order = new ArrayList<>();
        // The fetch saved the catalog to catalog_cache.dat, so its item order can be read back.
        for (CatalogItem item : new ObjectCache(context).<CatalogInfo>loadObject("catalog_cache.dat").items) {
            order.add(item.label.trim() + (item.filtered ? "*" : ""));
        }
        // Filtered items move to the front in page order, and the rest keep their order after
        // them.
        assertEquals(Arrays.asList("foo1*", "xbar*", "a", "b", "Foo"), order);
        int filtered = context.getColor(R.color.filtered);
        assertEquals(filtered, ((ColorDrawable) cell(root, 1, 1).getBackground()).getColor());
        assertEquals(filtered, ((ColorDrawable) cell(root, 2, 1).getBackground()).getColor());
        // The third cell holds an unfiltered item, so it gets no background.
        assertNull(cell(root, 3, 1).getBackground());
    }

    @Test
    public void pagingWrapsAndServesPagesFromCache() throws Exception {
        String[] texts = new String[20];
        Arrays.fill(texts, "t");
        // 20 threads on a grid of 5 columns and 3 rows make two pages, of 15 and then 5.
        page = table(texts);
        View first = Notifications.inflate(context, receive(catalogUrl("")));
        assertEquals("1/2", ((TextView) first.findViewById(R.id.index)).getText().toString());
        assertFalse(first.findViewById(R.id.prev).isEnabled());
        // The 15th cell, in column 5 of row 3, holds the last item of page one.
        assertEquals(View.VISIBLE, cell(first, 5, 3).getVisibility());

        // Clicking next sends a broadcast, so the next page is awaited the same way.
        View second = Notifications.inflate(context, shownAfter(first.findViewById(R.id.next)::performClick));
        assertEquals("2/2", ((TextView) second.findViewById(R.id.index)).getText().toString());
        // The five items of page two fill row 1 only, so row 2 stays hidden.
        assertEquals(View.VISIBLE, cell(second, 5, 1).getVisibility());
        assertEquals(View.INVISIBLE, cell(second, 1, 2).getVisibility());
        assertTrue(second.findViewById(R.id.prev).isEnabled());

        // Next on the last page wraps back to page one.
        View wrapped = Notifications.inflate(context, shownAfter(second.findViewById(R.id.next)::performClick));
        assertEquals("1/2", ((TextView) wrapped.findViewById(R.id.index)).getText().toString());
        // All three pages came from one fetch, and the later two were served from the cache.
        assertEquals(1, catalogRequests.get());
    }
}
