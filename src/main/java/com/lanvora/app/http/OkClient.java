/*
 * One singleton builds every request. get encodes its params into a query string, post builds a
 * form body, and upload builds a multipart body. All three hand off to send, which prefixes the
 * host, enqueues the call and parses a 2xx body as a JSONObject. Every outcome, including early
 * failures, reaches the handler through a Handler on the main looper, never on an OkHttp worker
 * thread. download is separate: it takes an absolute URL and streams the body to a file, reporting
 * progress.
 */
package com.lanvora.app.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.galtano.app.config.ApiInterceptor;
import com.galtano.app.config.AppConfig;
import com.lanvora.app.http.response.DownloadResponseHandler;
import com.lanvora.app.http.response.JsonResponseHandler;
import com.prinetra.http.HttpClientHolder;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The app's HTTP facade over the shared OkHttpClient (HttpClientHolder). Paths are appended to
 * the API base address (AppConfig.getHost()); GET params go into the query string, POST params
 * are form fields, uploads are multipart. Handlers are called on the main thread. The session
 * cookie is kept by ApiInterceptor in preferences "SET"/"Cookie". The context and the boolean
 * flag of the callers are accepted and not used.
 */
public class OkClient {
    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static OkClient instance;
    /**
     * OkHttp runs its callbacks on worker threads. Every handler call in this class is posted
     * through this main-looper Handler instead.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Synchronized so that concurrent first calls create a single instance. That also means the
     * interceptor below is registered only once.
     */
    public static synchronized OkClient getInstance() {
        if (instance == null) {
            instance = new OkClient();
        }
        return instance;
    }

    private OkClient() {
        // Registered while the singleton is being built, so it is in place before any request from
        // this class goes out.
        HttpClientHolder.addInterceptor(new ApiInterceptor());
    }

    public void get(Context context, String path, Map<String, ?> params, JsonResponseHandler handler) {
        get(context, path, params, true, handler);
    }

    public void get(Context context, String path, Map<String, ?> params, boolean flag, JsonResponseHandler handler) {
        // A null path is not thrown. It is reported as failure code 0, delivered later on the main
        // thread.
        if (path == null) {
            fail(handler, 0, "no url");
            return;
        }
        StringBuilder url = new StringBuilder(path);
        if (params != null) {
            // Appends to an existing query string when the path already has one. For example, path
            // "/a?x=1" with {b: 2} gives "/a?x=1&b=2", while path "/a" gives "/a?b=2". Values pass
            // through String.valueOf, so a null value becomes the text "null". Parameters appear
            // in the map's iteration order.
            char sep = path.contains("?") ? '&' : '?';
            try {
                for (Map.Entry<String, ?> e : params.entrySet()) {
                    url.append(sep).append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
                    sep = '&';
                }
            } catch (IOException e) {
                fail(handler, 0, e.toString());
                return;
            }
        }
        // A null body is what tells send to issue a GET.
        send(url.toString(), null, handler);
    }

    public void post(Context context, String path, Map<String, String> params, JsonResponseHandler handler) {
        post(context, path, params, true, handler);
    }

    public void post(Context context, String path, Map<String, String> params, boolean flag, JsonResponseHandler handler) {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // Entries with a null value are skipped, so that field is left out of the form
                // entirely.
                if (e.getValue() != null) {
                    body.add(e.getKey(), e.getValue());
                }
            }
        }
        send(path, body.build(), handler);
    }

    public void upload(Context context, String path, Map<String, File> files, JsonResponseHandler handler) {
        upload(context, path, null, files, true, handler);
    }

    public void upload(Context context, String path, Map<String, String> params, Map<String, File> files,
                       boolean flag, JsonResponseHandler handler) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // Unlike post, a null value is not skipped here. String.valueOf turns it into the
                // text "null".
                body.addFormDataPart(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        // files must not be null, because it is iterated without a check. Each part carries the
        // file's own name as its filename and is typed application/octet-stream.
        for (Map.Entry<String, File> e : files.entrySet()) {
            body.addFormDataPart(e.getKey(), e.getValue().getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), e.getValue()));
        }
        send(path, body.build(), handler);
    }

    private void send(String path, RequestBody body, final JsonResponseHandler handler) {
        Request request;
        try {
            // The path is concatenated directly onto the host, with no separator added.
            // Request.Builder.url throws IllegalArgumentException for a malformed URL, which is
            // caught below and reported as code 0.
            Request.Builder builder = new Request.Builder().url(AppConfig.getHost() + path);
            // With a body the request is a POST; otherwise it stays the builder's default, GET.
            request = (body == null ? builder : builder.post(body)).build();
        } catch (RuntimeException e) {
            fail(handler, 0, e.toString());
            return;
        }
        HttpClientHolder.get().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(handler, 0, e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                // The body is read in full before the status is checked, so an error page's text
                // becomes the failure message. Reading it with string() also closes the body.
                final String text = response.body().string();
                // A non-2xx status is reported with the real HTTP code and the raw body text.
                if (!response.isSuccessful()) {
                    fail(handler, code, text);
                    return;
                }
                final JSONObject json;
                try {
                    // A 2xx body that is not a JSON object, such as an HTML page, is also reported
                    // as a failure, carrying the 2xx code.
                    json = new JSONObject(text);
                } catch (Exception e) {
                    fail(handler, code, text);
                    return;
                }
                // Parsing happens on the worker thread. Only the handler call itself is moved to
                // the main thread.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        handler.onSuccess(code, json);
                    }
                });
            }
        });
    }

    /**
     * Posts instead of calling directly, so onFailure runs on the main thread even when fail is
     * called from the calling thread or an OkHttp thread.
     */
    private void fail(final JsonResponseHandler handler, final int code, final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.onFailure(code, msg);
            }
        });
    }

    /**
     * Saves the file at the absolute url as dir/fileName.
     */
    public void download(String url, String dir, String fileName, final DownloadResponseHandler handler) {
        // dir must already exist. Otherwise FileOutputStream throws FileNotFoundException inside
        // the try below, and it is reported through onFailure.
        final File file = new File(dir, fileName);
        Request request;
        try {
            // The url is used as given, without the host prefix that send applies.
            request = new Request.Builder().url(url).build();
        } catch (RuntimeException e) {
            downloadFailed(handler, e.toString());
            return;
        }
        HttpClientHolder.get().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                downloadFailed(handler, e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    downloadFailed(handler, "HTTP " + response.code());
                    return;
                }
                // contentLength is -1 when the server sends no length, so onProgress can receive a
                // total of -1.
                final long total = response.body().contentLength();
                long done = 0;
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    // One progress post is made per read, and each read fills at most 64 KiB.
                    byte[] buf = new byte[65536];
                    for (int n; (n = in.read(buf)) != -1; ) {
                        out.write(buf, 0, n);
                        done += n;
                        // done keeps changing, so each post captures its own final copy. For
                        // example, reads of 65536 and then 1000 bytes post 65536 and then 66536.
                        final long current = done;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                handler.onProgress(current, total);
                            }
                        });
                    }
                } catch (IOException e) {
                    downloadFailed(handler, e.toString());
                    return;
                }
                // Runs after try-with-resources has closed both streams, so the file is complete.
                // Because the same Handler is used, onFinish arrives after every onProgress
                // already posted.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        handler.onFinish(file);
                    }
                });
            }
        });
    }

    /**
     * Routes download failures to the main thread, the same way fail does for JSON requests.
     */
    private void downloadFailed(final DownloadResponseHandler handler, final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.onFailure(msg);
            }
        });
    }
}
