/*
 * start runs the request synchronously on the calling thread through the shared Http client, then
 * streams the body into file after creating its parent directories; tag is set on the request,
 * where Http.cancel can match it.
 */
package download;

import http.Http;

import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Download {
    public String tag;
    private final String url;
    private final File file;

    public Download(String url, File file) {
        this.url = url;
        this.file = file;
    }

    /**
     * Writes the body to the file; an unsuccessful status throws with the code and message.
     */
    public void start() throws IOException {
        Request request = new Request.Builder().url(url).tag(tag).build();
        try (Response response = Http.client().newCall(request).execute()) {
            // A 404 throws "404 Not Found" before any directory or file is created.
            if (!response.isSuccessful()) throw new IOException(response.code() + " " + response.message());
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                response.body().byteStream().transferTo(out);
            }
        }
    }
}
