// Stand-in for OkGo 3.x (com.lzy.okgo): not served by any registry. Sends the request with OkHttp's enqueue and
// delivers the callback methods on the main thread.
package com.lzy.okgo.request.base;

import com.blankj.utilcode.util.ThreadUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {

    protected String url;
    protected Object tag;
    protected int retryCount;
    protected HttpParams params = new HttpParams();
    protected HttpHeaders headers = new HttpHeaders();

    public Request(String url) {
        this.url = url;
        OkGo okGo = OkGo.getInstance();
        headers.put(okGo.getCommonHeaders());
        params.put(okGo.getCommonParams());
        retryCount = okGo.getRetryCount();
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R retryCount(int retryCount) {
        this.retryCount = Math.max(0, retryCount);
        return (R) this;
    }

    /**
     * Ignores its argument in this stub, unlike OkGo, which sets the cache mode that this request
     * then follows.
     */
    public R cacheMode(CacheMode cacheMode) {
        return (R) this;
    }

    public R headers(HttpHeaders headers) {
        this.headers.put(headers);
        return (R) this;
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    public R params(String key, int value) {
        params.put(key, value);
        return (R) this;
    }

    public R params(String key, long value) {
        params.put(key, value);
        return (R) this;
    }

    protected abstract okhttp3.Request generateRequest();

    protected okhttp3.Request.Builder newBuilder(String url) {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(url).tag(tag);
        for (Map.Entry<String, String> e : headers.headersMap.entrySet()) {
            builder.header(e.getKey(), e.getValue());
        }
        return builder;
    }

    public void execute(final Callback<T> callback) {
        Runnable start = new Runnable() {
            @Override
            public void run() {
                callback.onStart(Request.this);
                Call call;
                try {
                    call = OkGo.getInstance().getOkHttpClient().newCall(generateRequest());
                } catch (Throwable t) {
                    deliver(callback, Response.<T>error(null, null, t));
                    return;
                }
                enqueue(call, callback, 0);
            }
        };
        ThreadUtils.runOnUiThread(start);
    }

    private void enqueue(Call call, final Callback<T> callback, final int attempt) {
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // This stub retries on any IOException of a call that is not cancelled, while OkGo
                // retries only on a SocketTimeoutException.
                if (!call.isCanceled() && attempt < retryCount) {
                    enqueue(call.clone(), callback, attempt + 1);
                    return;
                }
                deliver(callback, Response.<T>error(call, null, e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                try {
                    if (call.isCanceled()) {
                        deliver(callback, Response.<T>error(call, raw, new IOException("Canceled")));
                        return;
                    }
                    int code = raw.code();
                    if (code == 404 || code >= 500) {
                        deliver(callback, Response.<T>error(call, raw, new IOException("HTTP " + code + " " + raw.message())));
                        return;
                    }
                    T body;
                    try {
                        body = callback.convertResponse(raw);
                    } catch (Throwable t) {
                        deliver(callback, Response.<T>error(call, raw, t));
                        return;
                    }
                    deliver(callback, Response.success(body, call, raw));
                } finally {
                    raw.close();
                }
            }
        });
    }

    private void deliver(final Callback<T> callback, final Response<T> response) {
        OkGo.getInstance().runOnMain(new Runnable() {
            @Override
            public void run() {
                // a call cancelled by its tag only finishes (the loading UI goes away)
                if (response.getRawCall() != null && response.getRawCall().isCanceled()) {
                    callback.onFinish();
                    return;
                }
                if (response.isSuccessful()) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
                callback.onFinish();
            }
        });
    }
}
