/*
 * Either points a RemoteViews icon at a thread's catalog image, or builds a positioned
 * PendingIntent. The variant decides which, and it also decides what the three Object fields hold.
 * For variant 0 they hold a ThreadInfo, a RemoteViews and a PendingIntentFactory. For variant 1
 * they hold a PendingIntentFactory, an s and an r.
 */
package unnamed;

import android.app.PendingIntent;
import android.widget.RemoteViews;

import java.nio.charset.Charset;

import app.catalog.model.ThreadInfo;
import app.catalog.util.UrlParser;
import app.notification.PendingIntentFactory;

import l.p.c.i_2;
import l.p.c.j_2;
import l.p.c.r;
import l.p.c.s;

public final class ThumbnailIntentSupplier extends j_2 implements l.p.b.a<PendingIntent> {
    // Selects which of the merged lambda bodies runs.
    public final int variant;
    public final Object threadInfo;
    public final Object remoteViews;
    public final Object callback;

    public ThumbnailIntentSupplier(int variant, Object threadInfo, Object remoteViews, Object callback) {
        super(0);
        this.variant = variant;
        this.threadInfo = threadInfo;
        this.remoteViews = remoteViews;
        this.callback = callback;
    }

    @Override
    public final PendingIntent invoke() {
        int variant = this.variant;
        if (variant != 0) {
            if (variant != 1) {
                throw null;
            }
            PendingIntentFactory factory = (PendingIntentFactory) this.threadInfo;
            // The position is one less than the stored counter, so an s whose e is 3 gives
            // position 2.
            int position = ((s) this.remoteViews).e - 1;
            l.d[] extras = new l.d[1];
            // The gravity-top extra takes the Boolean held in the r, so the caller decides it.
            Boolean gravityTop = ((r) this.callback).e;
            extras[0] = new l.d<>("key_extra_gravity_top", gravityTop);
            return factory.createWithExtras(position, extras);
        }
        // imageUrls needs at least one entry, because get(0) fails on an empty list.
        Object firstUrl = ((ThreadInfo) this.threadInfo).imageUrls.get(0);
        i_2.d(firstUrl, "threadInfo.imageUrls[0]");
        String url = (String) firstUrl;
        Charset charset = UrlParser.charset;
        i_2.e(url, "url");
        // The decoded first URL goes to l.t.j_2.o with "/thumb/" and "/cat/", and field e of the
        // value j.b.a.a.a.M returns is used as the image.
        Object image = j.b.a.a.a.M(l.t.j_2.o(UrlParser.decodeUrl(url), "/thumb/", "/cat/", false, 4)).e;
        // When no image is found, the large icon shows the ic_broken_image drawable instead.
        j.b.a.a.a.e0((RemoteViews) this.remoteViews, jp.garlevio.utb.imoyokan.R.id.large_icon,
                image == null ? Integer.valueOf(jp.garlevio.utb.imoyokan.R.drawable.ic_broken_image) : image);
        // The icon is set before the intent is built, and the intent carries no position.
        return ((PendingIntentFactory) this.callback).create(null);
    }
}
