package app.network.http;

import okhttp3.OkHttpClient;

/**
 * The one OkHttpClient that every request of the app shares.
 */
public final class OKHttpSingleton {
    private static final OKHttpSingleton singleton = new OKHttpSingleton();

    public final OkHttpClient client = new OkHttpClient();

    public static OKHttpSingleton getSingleton() {
        return singleton;
    }
}
