package com.qualaro.ksbapp.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Plain HTTP GET of a full URL (e.g. the AMap web API) on the app's OkHttp client. The answer is
 * delivered on the main thread; a non-2xx status counts as a failure.
 */
public class OkHttpUtils {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void get(String url, final ResultCallback<String> callback) {
        Request request = new Request.Builder().url(url).build();
        ConstValues.getInstance().getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverFailure(callback, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    final String body = response.body().string();
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + ": " + body);
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(body);
                        }
                    });
                } catch (IOException e) {
                    deliverFailure(callback, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void deliverFailure(final ResultCallback<?> callback, final Exception e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(e);
            }
        });
    }

    /** Receives the answer of a request, on the main thread. */
    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T response);

        public abstract void onFailure(Exception e);
    }
}
