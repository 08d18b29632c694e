/*
 * Every caller of client() shares one OkHttpClient; cancel scans queued calls and then running
 * ones, comparing tags with equals, so tag must be non-null.
 */
package http;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class Http {
    private static final OkHttpClient client = new OkHttpClient();

    public static OkHttpClient client() {
        return client;
    }

    /**
     * Cancels the queued and running calls whose request carries tag.
     */
    public static void cancel(String tag) {
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }
}
