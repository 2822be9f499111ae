/* Stand-in for OkGo 3's PostRequest (com.lzy.okgo), which is not served: only the members this app calls.
 * The work is done by OkHttp 3 (one shared client, enqueue); callbacks are posted to the main looper. */
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/** A POST with form params (multipart/form-data once a file is added). */
public class PostRequest<T> {
    /**
     * This is a plain OkHttpClient of its own. OkGo sends through the client set on
     * OkGo.getInstance() and adds that instance's common headers and params. None of those
     * app-wide settings apply here.
     */
    private static final okhttp3.OkHttpClient CLIENT = new okhttp3.OkHttpClient();

    private final String url;
    private final Map<String, Object> params = new LinkedHashMap<>();
    private final Headers.Builder headers = new Headers.Builder();
    private Object tag;
    // Stored only: no reply is cached.
    private String cacheKey;
    private CacheMode cacheMode = CacheMode.NO_CACHE;

    public PostRequest(String url) {
        this.url = url;
    }

    /** A form field; a null value is left out. */
    public PostRequest<T> params(String key, String value) {
        if (value != null) params.put(key, value);
        return this;
    }

    /** A file part; the request is then sent as multipart/form-data. */
    public PostRequest<T> params(String key, File file) {
        params.put(key, file);
        return this;
    }

    public PostRequest<T> headers(String key, String value) {
        headers.set(key, value);
        return this;
    }

    public PostRequest<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public PostRequest<T> cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return this;
    }

    public PostRequest<T> cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    /** Sends the request; the callback is called on the main thread. */
    public void execute(final StringCallback callback) {
        RequestBody body;
        if (params.values().stream().anyMatch(v -> v instanceof File)) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> e : params.entrySet()) {
                if (e.getValue() instanceof File) {
                    File file = (File) e.getValue();
                    String type = URLConnection.guessContentTypeFromName(file.getName());
                    multipart.addFormDataPart(e.getKey(), file.getName(),
                            RequestBody.create(MediaType.parse(type != null ? type : "application/octet-stream"), file));
                } else {
                    multipart.addFormDataPart(e.getKey(), (String) e.getValue());
                }
            }
            body = multipart.build();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> e : params.entrySet()) form.add(e.getKey(), (String) e.getValue());
            body = form.build();
        }
        Request request = new Request.Builder().url(url).headers(headers.build()).tag(tag).post(body).build();
        final Handler main = new Handler(Looper.getMainLooper());
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(main, callback, new Response<String>(null, -1, e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response reply) {
                try {
                    String text = reply.body().string();
                    deliver(main, callback, new Response<>(text, reply.code(),
                            reply.isSuccessful() ? null : new IOException("HTTP " + reply.code())));
                } catch (IOException e) {
                    deliver(main, callback, new Response<String>(null, reply.code(), e));
                } finally {
                    reply.close();
                }
            }
        });
    }

    private static void deliver(Handler main, final StringCallback callback, final Response<String> response) {
        main.post(() -> {
            if (response.getException() == null) callback.onSuccess(response);
            else callback.onError(response);
        });
    }
}
