package com.garrovia.pailide;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garrovia.pailide.activity.MainActivity;
import com.garrovia.pailide.activity.WelcomeActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

/** What the discovery tests share: the way in, reading and tapping lists, filters. */
@Config(qualifiers = "h1600dp")
abstract class DiscoverTestBase extends AppTestBase {

    /** The launcher on a first run: the terms agreed, the main screen it starts. */
    static MainActivity home() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        tap(welcome.getWindow().getDecorView().findViewById(R.id.tv_agree));
        return next(MainActivity.class);
    }

    /** Another user, logged in through the API only (the app's session is left alone); the token. */
    static String token(String phone) throws Exception {
        register(phone, "secret123");
        return call(api().passwordLogin(phone, "secret123")).getJSONObject("data").getString("token");
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return (T) f;
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The screen the app started last, without opening it. */
    static Intent opened(Class<? extends Activity> screen) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    /** The titles (tv_title) of the rows a list shows, sorted. */
    static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        Collections.sort(out);
        return out;
    }

    /** Waits until the list shows just these titles (in any order). */
    static void assertShows(RecyclerView list, String... titles) throws InterruptedException {
        List<String> want = new ArrayList<>(Arrays.asList(titles));
        Collections.sort(want);
        try {
            waitFor(() -> titles(list).equals(want));
        } catch (AssertionError e) {
            assertEquals(want, titles(list));
        }
    }

    /** The row of a list (or the child of any view group) that shows this text, or null. */
    static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) if (textView(list.getChildAt(i), text) != null) return list.getChildAt(i);
        return null;
    }

    /** The shown TextView under root with this text, or null. */
    static TextView textView(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = textView(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The first view of this type under root, or null. */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** Once this text shows under root, taps it where it takes taps (it or the row holding it). */
    static void tapText(View root, String text) throws InterruptedException {
        waitFor(() -> textView(root, text) != null);
        View v = textView(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        clearStarted();
        tap(v);
    }

    /** Opens the category popup from its header; picks a group, then one of its kinds, or 全部 (null). */
    static void category(View header, Supplier<PopupWindow> popup, String group, String kind) throws InterruptedException {
        tap(header);
        // some headers keep an open/closed flag that a choice made inside the popup leaves as it was
        if (popup.get() == null || !popup.get().isShowing()) tap(header);
        View content = popup.get().getContentView();
        if (group == null) {
            tap(content.findViewById(R.id.tv_title));
            return;
        }
        tapText(content.findViewById(R.id.rcv_type), group);
        tapText(content.findViewById(R.id.rcv_list), kind);
    }

    /** Seeds the server with n more goods like the tea (明前龙井), named 茶盘 1 to n. */
    static void moreTea(int n) throws Exception {
        reseed(data -> {
            JsonArray goods = data.getAsJsonArray("goods");
            JsonObject tea = goods.get(2).getAsJsonObject();
            for (int k = 1; k <= n; k++) {
                JsonObject copy = tea.deepCopy();
                copy.addProperty("id", String.valueOf(900 + k));
                copy.addProperty("name", "茶盘 " + k);
                goods.add(copy);
            }
        });
    }

    /** Scrolls the list to its end and pulls it up past the footer, as a user asks for more. */
    static void pullUp(RecyclerView list) {
        list.scrollBy(0, 100000);
        View refresh = list;
        while (!(refresh instanceof SmartRefreshLayout)) refresh = (View) refresh.getParent();
        drag(refresh, refresh.getHeight() - 5, 5);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
