package rxhttp.wrapper.param;

import okhttp3.OkHttpClient;

/**
 * Replacement for RxHttp (not served): requests to the server address that the app sets, sent
 * with OkHttp.
 */
public final class RxHttp {
    static final OkHttpClient client = new OkHttpClient();
    private static String domain = "";

    /** The server address that relative request paths are resolved against. */
    public static void setDomain(String url) {
        domain = url;
    }

    /** A form POST to the path, resolved against the server address. */
    public static RxHttpFormParam postForm(String path) {
        return new RxHttpFormParam(domain + path);
    }
}
