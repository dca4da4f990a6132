package com.lanvora.app.http;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.galtano.app.config.AppConfig;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvora.app.http.response.JsonResponseHandler;
import com.prinetra.http.HttpClientHolder;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import server.StubServer;

/** Test helper: the stand-in server in-process, the app pointed at it, and waiting on answers. */
public final class StandIn {
    private StandIn() {
    }

    public static StubServer start() throws IOException {
        StubServer server = StubServer.start(0);
        AppConfig.setHost(server.baseUrl());
        return server;
    }

    /** The stand-in's seed, to change and start with start(seed). */
    public static JsonObject seed() throws IOException {
        return JsonParser.parseString(seedText()).getAsJsonObject();
    }

    /** Starts on the seed with the user's uuid changed, so what that user wrote has an author the server doesn't know. */
    public static StubServer startWithout(String uuid) throws IOException {
        return startWith("{\"uuid\": \"" + uuid + "\"", "{\"uuid\": \"gone\"");
    }

    /** Starts on the seed with one text in it replaced. */
    public static StubServer startWith(String text, String replacement) throws IOException {
        return start(JsonParser.parseString(seedText().replace(text, replacement)).getAsJsonObject());
    }

    private static String seedText() throws IOException {
        return new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8);
    }

    public static StubServer start(JsonObject seed) throws IOException {
        File file = File.createTempFile("seed", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("stub.seed", file.getPath());
        try {
            return start();
        } finally {
            System.clearProperty("stub.seed");
        }
    }

    /** A finger drag on the view through the y positions: down at the first, up at the last. */
    public static void drag(View view, float... ys) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, ys[0], 0));
        for (int i = 1; i < ys.length; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 10 * i, MotionEvent.ACTION_MOVE, 50, ys[i], 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10 * ys.length, MotionEvent.ACTION_UP, 50, ys[ys.length - 1], 0));
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void until(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until no request is running, so every answer has been handled. */
    public static void untilAnswered() throws Exception {
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return HttpClientHolder.get().dispatcher().runningCallsCount() == 0;
            }
        });
    }

    /** A handler that keeps the answer; a failure is kept as {"failure": code}. */
    public static JsonResponseHandler into(final AtomicReference<JSONObject> answer) {
        return new JsonResponseHandler() {
            @Override
            public void onSuccess(int code, JSONObject response) {
                answer.set(response);
            }

            @Override
            public void onFailure(int code, String msg) {
                try {
                    answer.set(new JSONObject().put("failure", code));
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        };
    }

    public static JSONObject get(String path, Map<String, ?> params) throws Exception {
        final AtomicReference<JSONObject> answer = new AtomicReference<>();
        OkClient.getInstance().get(null, path, params, into(answer));
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return answer.get() != null;
            }
        });
        return answer.get();
    }

    public static JSONObject post(String path, Map<String, String> params) throws Exception {
        final AtomicReference<JSONObject> answer = new AtomicReference<>();
        OkClient.getInstance().post(null, path, params, into(answer));
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return answer.get() != null;
            }
        });
        return answer.get();
    }

    /** Signs in by phone and the code the stand-in "sent". */
    public static JSONObject signIn(StubServer server, String phone) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("u", phone);
        get("/auth/sendCode", params);
        params.put("c", server.lastCode(phone));
        return get("/auth/login", params);
    }
}
