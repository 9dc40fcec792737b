/*
 * Builds and shows the catalog notification as a coroutine body, using the context and intent of a
 * SortMenuAdder. With a page position in the intent it reuses the serialized catalog from the
 * cache; otherwise it downloads the catalog page with OkHttp, parses it from embedded JSON or an
 * HTML table, reorders the items by filter words and caches them. One page of items is then drawn
 * as a grid of image cells in RemoteViews, with previous and next buttons when paging is on. The
 * notification is shown first with a progress bar, then with the grid, or as an error.
 */
package app.notification;

import android.view.View;
import android.widget.RemoteViews;

import app.cache.AppSettings;
import app.cache.ObjectCache;
import app.catalog.model.CatalogInfo;
import app.catalog.model.CatalogItem;
import app.catalog.util.UrlParser;
import app.network.http.OKHttpSingleton;

import common.Extensions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import jp.garlevio.utb.imoyokan.R;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import kotlin.reflect.KProperty;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineScope;

import okhttp3.internal.connection.RealCall;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

@DebugMetadata(c = "jp.garlevio.utb.imoyokan.notification.CatalogNotification$notifyThis$1", f = "CatalogNotification.kt", l = {}, m = "invokeSuspend")
public final class NotifyCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    // Source of the context and the intent, which this body also changes by removing extras.
    public final SortMenuAdder holder;

    public NotifyCoroutine(SortMenuAdder sortMenuAdder, Continuation continuation) {
        super(2, continuation);
        this.holder = sortMenuAdder;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        // Makes a new instance bound to the same SortMenuAdder and the given completion; the scope
        // argument is not kept.
        return (Continuation<Unit>) (Continuation) new NotifyCoroutine(this.holder, completion);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        // Runs the body at once on a new instance; invokeSuspend never suspends, so it returns
        // Unit or throws.
        return ((NotifyCoroutine) (Continuation) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SortMenuAdder sortMenuAdder = this.holder;
        // Rethrows if the coroutine was resumed with a failure result.
        ResultKt.throwOnFailure(obj);
        String url = Extensions.getStringExtra(sortMenuAdder.intent, "key_extra_url");
        CatalogNotification catalogNotification = new CatalogNotification(sortMenuAdder.context, sortMenuAdder.intent);
        AppSettings settings = AppSettings.Companion.getInstance(sortMenuAdder.context);
        AppSettings.SettingsValues settingsValues = settings.catalog;
        KProperty[] properties = AppSettings.SettingsValues.properties;
        int columns = settingsValues.columns.getValue(settingsValues, properties[0]);
        int rows = settingsValues.rows.getValue(settingsValues, properties[1]);
        // With paging on, 99 rows are requested in one download and pages are sliced locally
        // below; otherwise only as many rows as the grid shows.
        int requestRows = settingsValues.paging.getValue(settingsValues, properties[3]) ? 99 : rows;
        CatalogInfo catalogInfo = new CatalogInfo(url);
        Ref.ObjectRef<CatalogInfo> catalogRef = new Ref.ObjectRef<>();
        // A missing position means page 0 and a fresh download; the previous and next buttons send
        // this key to page through the cached list.
        int position = sortMenuAdder.intent.getIntExtra("key_extra_catalog_position", 0);
        boolean hasExtra = sortMenuAdder.intent.hasExtra("key_extra_catalog_position");
        ObjectCache objectCache = new ObjectCache(sortMenuAdder.context);
        if (hasExtra) {
            catalogRef.element = objectCache.loadObject("catalog_cache.dat");
        }
        // Without a usable cache the fresh CatalogInfo is used and hasExtra is cleared, which
        // forces the download; catalogRef.element and catalogInfo are then the same object.
        if (catalogRef.element == null) {
            catalogRef.element = catalogInfo;
            hasExtra = false;
        }
        // An error present before any network call leads straight to the error notification in the
        // else branch.
        if (!catalogRef.element.hasError()) {
            // The catalog's extra value becomes the stored sort setting and this URL the stored
            // catalog URL, saved at once.
            settingsValues.sort.setValue(settingsValues, properties[2], catalogRef.element.extra);
            settings.catalogUrl.setValue(settings, AppSettings.properties[1], url);
            settings.save();
            sortMenuAdder.intent.removeExtra("key_extra_position");
            sortMenuAdder.intent.removeExtra("key_extra_image_index");
            // Three sort actions with sort keys empty, 1 and 3; the one equal to the catalog's
            // extra gets a time stamp in its label.
            sortMenuAdder.addMenuItem(catalogNotification, "カタログ", catalogRef.element, "");
            sortMenuAdder.addMenuItem(catalogNotification, "新順", catalogRef.element, "1");
            sortMenuAdder.addMenuItem(catalogNotification, "多順", catalogRef.element, "3");
            // A first show with an indeterminate progress bar, before the download below blocks.
            catalogNotification.builder.setProgress(0, 0, true);
            catalogNotification.show();
            if (!hasExtra) {
                if (!catalogInfo.hasError()) {
                    Request.Builder requestBuilder = new Request.Builder();
                    requestBuilder.url(url);
                    requestBuilder.header("User-Agent", "jp.garlevio.utb.imoyokan/14.0");
                    // Built from columns and requested rows, e.g. 4 columns with paging on gives
                    // cxyl=4x99x20x0x0;.
                    String cookie = "cxyl=" + columns + "x" + requestRows + "x20x0x0;";
                    requestBuilder.header("Cookie", cookie);
                    Response res;
                    try {
                        // execute() runs the request synchronously on the thread running this
                        // body.
                        res = ((RealCall) OKHttpSingleton.getSingleton().client.newCall(requestBuilder.build())).execute();
                    } catch (Exception e) {
                        // An offline device or a timeout ends in the error notification too.
                        catalogNotification.showError("カタログ取得失敗", String.valueOf(e.getMessage()));
                        return Unit.INSTANCE;
                    }
                    // A non-200 status stores the HTTP reason phrase as the error and closes the
                    // body unread.
                    if (res.code() != 200) {
                        catalogInfo.errorMessage = res.message();
                        res.close();
                    } else {
                        try {
                            String html = Extensions.bodyString(res, UrlParser.charset);
                            // The catalog is either embedded as JSON or laid out as an HTML table.
                            if (StringsKt.contains(html, "JSON.parse('{\"res\"", false)) {
                                // The JSON text is taken from inside the JSON.parse('...') call in
                                // the page's script.
                                String json = Extensions.findGroup(html, "JSON\\.parse\\('(.+)'\\);</script>", 0, 2);
                                // Drops one level of backslash escaping: a backslash followed by
                                // any character becomes that character, e.g. a backslash and slash
                                // become a slash.
                                Pattern pattern = Pattern.compile("\\\\(.)");
                                String unescaped = pattern.matcher(json).replaceAll("$1");
                                JSONArray items = new JSONObject(unescaped).getJSONArray("res");
                                int length = items.length();
                                for (int i = 0; i < length; i++) {
                                    JSONObject jsonObject = items.getJSONObject(i);
                                    // Thread links are rebuilt from board name, board id and the
                                    // no field, e.g. boardName/boardId/res/123.htm.
                                    String href = catalogInfo.boardName + "/" + catalogInfo.boardId + "/res/" + jsonObject.getString("no") + ".htm";
                                    String imageUrl;
                                    // Items without src keep a null image URL, and items without
                                    // com get empty text.
                                    if (jsonObject.has("src")) {
                                        String src = StringsKt.replace(jsonObject.getString("src"), "\\", "", false);
                                        imageUrl = Extensions.normalizeUrl(catalogInfo.boardName + src);
                                    } else {
                                        imageUrl = null;
                                    }
                                    String comment;
                                    if (jsonObject.has("com")) {
                                        comment = StringsKt.replace(jsonObject.getString("com"), "\\", "", false);
                                    } else {
                                        comment = "";
                                    }
                                    String text = Extensions.htmlToText(comment);
                                    // getInt throws when cr is missing, which lands in the catch
                                    // and stops parsing the remaining items.
                                    int resCount = jsonObject.getInt("cr");
                                    catalogInfo.items.add(new CatalogItem(href, imageUrl, text, resCount, false, 0));
                                }
                            } else {
                                // Each table match gives the relative thread link, the image path
                                // without its leading slash, the cell text and the reply count in
                                // groups 1 to 4.
                                Iterator<MatchResult> matches = new Regex("<td><a href='(res/\\d+\\.htm)' target='_blank'><img src='/([^']+)'[^>]+></a>(.*)<font size=2>(\\d+)</font></td>")
                                        .findAll(html, 0).iterator();
                                while (matches.hasNext()) {
                                    MatchResult match = matches.next();
                                    String href = catalogInfo.boardName + "/" + catalogInfo.boardId + "/" + match.getGroupValues().get(1);
                                    String imageUrl = Extensions.normalizeUrl(catalogInfo.boardName + "/" + match.getGroupValues().get(2));
                                    String text = Extensions.htmlToText(match.getGroupValues().get(3));
                                    int resCount = Integer.parseInt(match.getGroupValues().get(4));
                                    catalogInfo.items.add(new CatalogItem(href, imageUrl, text, resCount, false, 0));
                                }
                            }
                        } catch (Throwable e) {
                            // Any read or parse failure becomes the error message, and items added
                            // before the failure are kept.
                            catalogInfo.errorMessage = String.valueOf(e.getMessage());
                        }
                    }
                }
                // Only the download path reaches this check; an error ends here, before the
                // filters and the cache write.
                if (catalogRef.element.hasError()) {
                    catalogNotification.showError("カタログ取得失敗", catalogRef.element.errorMessage);
                    return Unit.INSTANCE;
                }
                List<String> filters = settingsValues.filters.getValue(settingsValues, properties[4]);
                // Items matching a filter word are highlighted and moved to the front.
                if (!filters.isEmpty()) {
                    ArrayList<CatalogItem> filteredItems = new ArrayList<>();
                    ArrayList<CatalogItem> otherItems = new ArrayList<>();
                    for (CatalogItem catalogItem : catalogRef.element.items) {
                        String match = null;
                        for (String word : filters) {
                            // A case-sensitive substring test on the label where the first
                            // matching word is enough; e.g. items A, B, C with only B matching
                            // become B, A, C, order otherwise kept.
                            if (StringsKt.contains(catalogItem.label, word, false)) {
                                match = word;
                                break;
                            }
                        }
                        if (match != null) {
                            catalogItem.filtered = true;
                            filteredItems.add(catalogItem);
                        } else {
                            otherItems.add(catalogItem);
                        }
                    }
                    // The same list is refilled in place, so the new order reaches both the cache
                    // and the page slicing below.
                    catalogRef.element.items.clear();
                    catalogRef.element.items.addAll(filteredItems);
                    catalogRef.element.items.addAll(otherItems);
                }
                // Only freshly downloaded catalogs are written; paging requests read this file
                // back instead of downloading.
                objectCache.saveObject(catalogRef.element, "catalog_cache.dat");
            }
            int filteredColor = Extensions.getColorCompat(sortMenuAdder.context, R.color.filtered);
            RemoteViews views = new RemoteViews(sortMenuAdder.context.getPackageName(), R.layout.notification_catalog);
            // Items before this page are skipped; e.g. position 1 with 4 columns and 3 rows skips
            // 12 items and shows items 13 to 24.
            int skipCount = position * columns * rows;
            Iterator<CatalogItem> iterator = catalogRef.element.items.iterator();
            int column = 1;
            int row = 1;
            int count = 0;
            while (iterator.hasNext()) {
                CatalogItem item = iterator.next();
                // count includes skipped items and each placed one, so after the loop it is the
                // number of items consumed through the last one shown.
                if (++count <= skipCount) {
                    continue;
                }
                // Cells are looked up by the resource name cat_<column>_<row>; a name absent from
                // the layout resolves to id 0.
                int identifier = sortMenuAdder.context.getResources()
                        .getIdentifier("cat_" + column + "_" + row, "id", sortMenuAdder.context.getPackageName());
                views.setOnClickPendingIntent(identifier, catalogNotification.createPendingIntent(item.href));
                // A null image falls back to the broken-image drawable id, and setImage receives
                // whichever of the two is present.
                Object image = Extensions.loadImage(item.imageUrl).value;
                if (image == null) {
                    image = R.drawable.ic_broken_image;
                }
                Extensions.setImage(views, identifier, image);
                views.setViewVisibility(identifier, View.VISIBLE);
                if (item.filtered) {
                    views.setInt(identifier, "setBackgroundColor", filteredColor);
                }
                // Moves along the row, then wraps to column 1 of the next row; passing the last
                // row ends the loop, e.g. with 4 columns and 3 rows right after the twelfth item.
                if (columns < ++column) {
                    row++;
                    if (rows < row) {
                        break;
                    }
                    column = 1;
                }
            }
            if (settingsValues.paging.getValue(settingsValues, properties[3])) {
                Extensions.setButton(views, R.id.prev, position != 0, new PrevPendingIntent(catalogNotification, catalogRef, position));
                // True when items lie beyond this page; e.g. 30 items in a 4 by 3 grid: position 1
                // ends with count 24, so next is on, while position 2 ends with count 30, so it is
                // off.
                boolean hasNext = count < catalogRef.element.items.size();
                // Next stays enabled on a last page that is not the first, where it wraps to
                // position 0.
                Extensions.setButton(views, R.id.next, hasNext || position != 0, new NextPendingIntent(catalogNotification, catalogRef, hasNext, position));
                views.setViewVisibility(R.id.index, View.VISIBLE);
                // Shows the one-based page over the page count; 30 items in a 4 by 3 grid give
                // 30/4/3 = 2.5, rounded up to 3, so position 1 reads 2/3.
                views.setTextViewText(R.id.index,
                        position + 1 + "/" + (int) Math.ceil((double) catalogRef.element.items.size() / columns / rows));
            }
            // Swaps the progress bar for the grid layout and shows the notification again.
            catalogNotification.clearProgress();
            CatalogNotification.setContentViews(catalogNotification, views, null, 2);
            catalogNotification.show();
        } else {
            // Reached when the catalog was already in error before any download.
            catalogNotification.showError("カタログ取得失敗", catalogRef.element.errorMessage);
        }
        return Unit.INSTANCE;
    }
}
