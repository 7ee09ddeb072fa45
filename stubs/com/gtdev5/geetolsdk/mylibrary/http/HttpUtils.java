// Stand-in for the geetol backend SDK, not served; the server is the property server.url.
package com.gtdev5.geetolsdk.mylibrary.http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;

import java.io.IOException;

import okhttp3.*;

public class HttpUtils {
    private static final HttpUtils instance = new HttpUtils();
    private final OkHttpClient client = new OkHttpClient();

    public static HttpUtils getInstance() {
        return instance;
    }

    public void postUpdate(BaseCallback<UpdateBean> callback) {
        post("update", new FormBody.Builder(), UpdateBean.class, callback);
    }

    public void postOrder(int gid, BaseCallback<String> callback) {
        post("order", new FormBody.Builder().add("gid", "" + gid), String.class, callback);
    }

    private <T> void post(String path, FormBody.Builder body, Class<T> type, BaseCallback<T> callback) {
        Handler main = new Handler(Looper.getMainLooper());
        Request request = new Request.Builder()
                .url(System.getProperty("server.url", "http://localhost:8080/") + path).post(body.build()).build();
        callback.onRequestBefore();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onFailure(request, e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    T bean = new Gson().fromJson(response.body().string(), type);
                    main.post(() -> callback.onSuccess(response, bean));
                } catch (Exception e) {
                    main.post(() -> callback.onError(response, response.code(), e));
                }
            }
        });
    }
}
