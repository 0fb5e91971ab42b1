package com.garrovia.pailide;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garrovia.pailide.api.HttpRequest;
import com.garrovia.pailide.utils.SPUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import okhttp3.ResponseBody;
import pailide.server.PailideServer;
import rx.Observable;

/** Starts the replacement server on a free loopback port and points the app at it. */
public abstract class AppTestBase {
    protected static PailideServer server;
    private static boolean sReseeded;

    @BeforeClass
    public static void startServer() throws Exception {
        server = PailideServer.start(0, Paths.get("stubs/server/data.json"));
        System.setProperty("pailide.base.url", "http://127.0.0.1:" + server.getPort() + "/");
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    /** After each test the app talks to a server seeded from the plain data file again. */
    @After
    public void plainServer() throws Exception {
        if (sReseeded) {
            sReseeded = false;
            stopServer();
            startServer();
        }
        System.setProperty("pailide.base.url", "http://127.0.0.1:" + server.getPort() + "/");
    }

    /** Restarts the server, for this test only, from a copy of the seed data that the change edits, and points the app at it. */
    protected static void reseed(Consumer<JsonObject> change) throws Exception {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        change.accept(data);
        Path file = Files.createTempFile("pailide-data", ".json");
        file.toFile().deleteOnExit();
        Files.write(file, data.toString().getBytes(StandardCharsets.UTF_8));
        server.stop();
        server = PailideServer.start(0, file);
        sReseeded = true;
        System.setProperty("pailide.base.url", "http://127.0.0.1:" + server.getPort() + "/");
    }

    /** Registers a user the way the register screen does (picture code, SMS code from the log). */
    protected static void register(String phone, String password) throws Exception {
        HttpRequest api = api();
        JSONObject url = call(api.getImageCode()).getJSONObject("data").getJSONObject("url");
        String key = url.getString("key");
        api.getCode(server.api().captcha(key), key, phone).toBlocking().first().close();
        api.register(phone, server.api().smsCode(phone), password, "").toBlocking().first().close();
    }

    /** Registers and logs the user in, storing the session as the login screens do; returns the token. */
    protected static String loggedIn(String phone) throws Exception {
        register(phone, "secret123");
        JSONObject data = call(api().passwordLogin(phone, "secret123")).getJSONObject("data");
        SPUtils.put(RuntimeEnvironment.getApplication(), "user_token", data.getString("token"));
        SPUtils.put(RuntimeEnvironment.getApplication(), "user_phone", data.getString("phone"));
        SPUtils.put(RuntimeEnvironment.getApplication(), "user_name", data.getString("name"));
        SPUtils.put(RuntimeEnvironment.getApplication(), "user_id", data.getString("id"));
        SPUtils.put(RuntimeEnvironment.getApplication(), "user_real", "" + data.getInt("is_real"));
        SPUtils.put(RuntimeEnvironment.getApplication(), "is_overdue", "1");
        return data.getString("token");
    }

    /** Opens the screen the app last started (the app-wide started-activity record), as the program does. */
    protected static <T extends Activity> T next(Class<T> screen) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || !screen.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + screen.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The app's own request client, at the server's address. */
    protected static HttpRequest api() {
        return HttpRequest.getHttpInstance();
    }

    /** The JSON answer of one of the app's own requests. */
    protected static JSONObject call(Observable<ResponseBody> request) throws Exception {
        return new JSONObject(request.toBlocking().first().string());
    }

    /** Empties the started-activity record, which is app-wide: what earlier screens started is dropped. */
    protected static ShadowApplication clearStarted() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        while (app.getNextStartedActivity() != null) {
            continue;
        }
        return app;
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for a screen's answer in a toast. */
    protected static void toast(String text) throws Exception {
        try {
            waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            assertEquals(text, ShadowToast.getTextOfLatestToast());
        }
    }

    /** Types the text into the field with this id, as the user does. */
    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The text of the TextView with this id on the screen. */
    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The text of the TextView with this id under the root. */
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the view as a user does: ButterKnife takes one tap per main-loop turn. */
    protected static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags a finger down the view's middle from one height to another, as a user pulls a list. */
    protected static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {fromY, fromY + Math.signum(toY - fromY) * 40, toY, toY};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 20, actions[i], view.getWidth() / 2f, ys[i], 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /** Runs the main looper until the condition holds (network answers arrive from other threads). */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out waiting");
        }
    }

    /** Draws the view at phone size into target/<name>.png. */
    protected static File screenshot(View root, String name) throws Exception {
        int w = 720, h = 1280;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target", name + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
