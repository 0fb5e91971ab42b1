package com.garrovia.pailide;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.garrovia.pailide.api.HttpRequest;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import pailide.server.PailideServer;

/** Starts the replacement server on a free loopback port and points the app at it. */
public abstract class AppTestBase {
    protected static PailideServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = PailideServer.start(0, Paths.get("stubs/server/data.json"));
        System.setProperty("pailide.base.url", "http://127.0.0.1:" + server.getPort() + "/");
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    /** Registers a user the way the register screen does (picture code, SMS code from the log). */
    protected static void register(String phone, String password) throws Exception {
        HttpRequest api = HttpRequest.getHttpInstance();
        JSONObject url = new JSONObject(api.getImageCode().toBlocking().first().string())
                .getJSONObject("data").getJSONObject("url");
        String key = url.getString("key");
        api.getCode(server.api().captcha(key), key, phone).toBlocking().first().close();
        api.register(phone, server.api().smsCode(phone), password, "").toBlocking().first().close();
    }

    /** Taps the view as a user does: ButterKnife takes one tap per main-loop turn. */
    protected static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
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
