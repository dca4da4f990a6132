package org.mivalor.comment.net;

import android.os.Handler;
import android.os.Looper;

import com.galtano.app.config.AppConfig;
import com.prinetra.http.HttpClientHolder;

import org.elrivex.mini.utils.JsonUtils;
import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.bean.Wf_ClientBean;
import org.mivalor.comment.net.callback.NetCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Runs a request (a Wf_ClientBean subclass) on the shared OkHttpClient: GET url, or POST with
 * the url's query string as the form body. A url starting with "/" is taken relative to
 * AppConfig.getHost(); the Base_Bean pseudo-hosts are mapped there by RequestInterceptor. The
 * JSON answer is parsed with Gson into request.cls, the raw text kept in wf_result, and the bean
 * handed to the request's NetCallback on the main thread. A failure hands over a bean of the
 * same class with isSucess() false and the error in wf_message.
 */
public class NetExecutor {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static <T> void execute(final Wf_ClientBean<T> request) {
        String url = request.url.startsWith("/") ? AppConfig.getHost() + request.url : request.url;
        Request.Builder builder = new Request.Builder();
        int q = url.indexOf('?');
        if (request.httptype == Wf_ClientBean.POST) {
            builder.url(q < 0 ? url : url.substring(0, q)).post(RequestBody.create(
                    MediaType.parse("application/x-www-form-urlencoded"), q < 0 ? "" : url.substring(q + 1)));
        } else {
            builder.url(url);
        }
        HttpClientHolder.get().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(request, null, e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body().string();
                if (!response.isSuccessful()) {
                    deliver(request, null, "HTTP " + response.code());
                    return;
                }
                Wf_BaseBean bean = (Wf_BaseBean) JsonUtils.fromJson(text, request.cls);
                if (bean == null) {
                    deliver(request, null, "bad response: " + text);
                    return;
                }
                bean.setSucess(true);
                bean.setWf_result(text);
                deliver(request, bean, null);
            }
        });
    }

    private static void deliver(final Wf_ClientBean<?> request, Wf_BaseBean bean, String error) {
        if (bean == null) {
            try {
                bean = (Wf_BaseBean) request.cls.newInstance();
            } catch (Exception e) {
                bean = new Wf_BaseBean();
            }
            bean.setWf_message(error);
        }
        final Wf_BaseBean result = bean;
        if (request.linstener instanceof NetCallback) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    ((NetCallback) request.linstener).onResult(result);
                }
            });
        }
    }
}
