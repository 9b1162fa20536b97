package util;

import android.util.Patterns;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Blocking form posts, for callers already on their own thread.
 */
public final class HttpClient {
    public interface HttpCallback {
        void onFailure();

        void onResponse(int code, String body);
    }

    /** Posts params as a form with the given headers; the answer or the failure goes to callback. */
    public static void request(String url, Map<String, String> params, Map<String, String> headers, HttpCallback callback) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        Request.Builder request = new Request.Builder().url(url).post(form.build());
        for (Map.Entry<String, String> e : headers.entrySet()) {
            request.header(e.getKey(), e.getValue());
        }
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            callback.onResponse(response.code(), response.body() == null ? "" : response.body().string());
        } catch (IOException e) {
            callback.onFailure();
        }
    }

    public static boolean isValidUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"))
                && Patterns.WEB_URL.matcher(url).matches();
    }
}
