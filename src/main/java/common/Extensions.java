package common;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.view.View;
import android.widget.RemoteViews;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.nio.charset.Charset;

import app.network.http.OKHttpSingleton;

import kotlin.jvm.functions.Function0;
import kotlin.text.MatchResult;
import kotlin.text.Regex;

import okhttp3.Request;
import okhttp3.Response;

public final class Extensions {

    /**
     * Gives "" when the intent has no such extra.
     */
    public static String getStringExtra(Intent intent, String key) {
        String value = intent.getStringExtra(key);
        return value != null ? value : "";
    }

    public static String bodyString(Response response, Charset charset) {
        try {
            return new String(response.body().bytes(), charset);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The text of one group of the first match, or "" when nothing matches. Bit 2 of defaults
     * selects the default group 1, whatever group is passed.
     */
    public static String findGroup(String text, String regex, int group, int defaults) {
        if ((defaults & 2) != 0) {
            group = 1;
        }
        MatchResult match = new Regex(regex).find(text, 0);
        return match != null ? match.getGroupValues().get(group) : "";
    }

    /**
     * Resolves the "." and ".." segments of a URL.
     */
    public static String normalizeUrl(String url) {
        return URI.create(url).normalize().toString();
    }

    public static String htmlToText(String html) {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString();
    }

    public static int getColorCompat(Context context, int id) {
        return context.getColor(id);
    }

    /**
     * Fetches an image through the shared client; the result's value is null when the URL is
     * null, the answer is not a success or the data is no image.
     */
    public static ImageResult loadImage(String url) {
        if (url == null) {
            return new ImageResult(null);
        }
        Request request = new Request.Builder().url(url).build();
        try (Response response = OKHttpSingleton.getSingleton().client.newCall(request).execute()) {
            return new ImageResult(response.isSuccessful() ? BitmapFactory.decodeStream(response.body().byteStream()) : null);
        } catch (Exception e) {
            return new ImageResult(null);
        }
    }

    /**
     * Sets a Bitmap, or else a drawable resource id, as the image of a view.
     */
    public static void setImage(RemoteViews views, int id, Object image) {
        if (image instanceof Bitmap) {
            views.setImageViewBitmap(id, (Bitmap) image);
        } else {
            views.setImageViewResource(id, (Integer) image);
        }
    }

    /**
     * Shows a button; only an enabled one gets the intent, which is made only then.
     */
    public static void setButton(RemoteViews views, int id, boolean enabled, Function0<PendingIntent> intent) {
        views.setViewVisibility(id, View.VISIBLE);
        views.setBoolean(id, "setEnabled", enabled);
        if (enabled) {
            views.setOnClickPendingIntent(id, intent.invoke());
        }
    }

    public static final class ImageResult {
        public final Bitmap value;

        public ImageResult(Bitmap value) {
            this.value = value;
        }
    }
}
