package com.garrovia.pailide;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garrovia.pailide.activity.MainActivity;
import com.garrovia.pailide.fragment.Fragment_Mine_Two;
import com.garrovia.pailide.utils.SPUtils;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Helpers of the membership, task, invite and profile tests: the Mine tab, list rows, the app's own requests. */
abstract class MemberTestBase extends AppTestBase {

    /** The main screen on the Mine tab (as the bottom bar opens it), once the profile has loaded. */
    static ActivityController<MainActivity> mine() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        tap(main.findViewById(R.id.ll_my));
        waitFor(() -> mineView(main) != null && text(mineView(main), R.id.tv_phone).contains("****"));
        return controller;
    }

    static View mineView(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof Fragment_Mine_Two && f.getView() != null) return f.getView();
        }
        return null;
    }

    /** Opens the screen that a Mine control starts. */
    static <T extends Activity> T fromMine(int control, Class<T> screen) throws Exception {
        MainActivity main = mine().get();
        clearStarted();
        tap(mineView(main).findViewById(control));
        return next(screen);
    }

    /** The list row (a RecyclerView's child) that shows this text, after laying the screen out tall enough for every row. */
    static View row(Activity screen, String text) {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 6000);
        View v = find(root, text);
        if (v == null) throw new AssertionError("no row shows " + text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** The first TextView under root whose text is exactly this, or null. */
    static TextView find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) root).getChildCount(); k++) {
                TextView t = find(((ViewGroup) root).getChildAt(k), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Has the server send an SMS code to the phone, passing the picture code as the screens do. */
    static String smsCode(String phone) throws Exception {
        JSONObject url = call(api().getImageCode()).getJSONObject("data").getJSONObject("url");
        call(api().getCode(server.api().captcha(url.getString("key")), url.getString("key"), phone));
        return server.api().smsCode(phone);
    }

    /** Registers as the register screen does with this invite code (the inviter's id); returns the new user's id. */
    static String join(String phone, String inviteCode) throws Exception {
        call(api().register(phone, smsCode(phone), "secret123", inviteCode));
        return server.api().userByPhone(phone).get("id").getAsString();
    }

    /** Logs in with an SMS code (a user with no password yet), storing the session as the login screens do. */
    static void smsLoggedIn(String phone) throws Exception {
        JSONObject data = call(api().codeLogin(phone, smsCode(phone))).getJSONObject("data");
        for (String key : new String[]{"token", "phone", "name", "id"}) {
            SPUtils.put(RuntimeEnvironment.getApplication(), "user_" + key, data.getString(key));
        }
        SPUtils.put(RuntimeEnvironment.getApplication(), "user_real", "" + data.getInt("is_real"));
        SPUtils.put(RuntimeEnvironment.getApplication(), "is_overdue", "1");
    }
}
