package com.garrovia.pailide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.garrovia.pailide.activity.ApplyForStoreActivity;
import com.garrovia.pailide.api.Global;
import com.garrovia.pailide.bean.StoreBean;
import com.garrovia.pailide.manage.MyActivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 申请拍店, opened by a task link with MyActivityManager code 12. */
@RunWith(RobolectricTestRunner.class)
public class StoreApplyTest extends MineTestBase {

    @Test
    public void appliesWithPictureAndLocation() throws Exception {
        ApplyForStoreActivity apply = applyScreen("13907000031");
        // The city line joins the three location values with commas, and the city gains 市 on
        // screen.
        assertEquals("你当前定位的城市是:浙江省,杭州市,西湖区", text(apply.getWindow().getDecorView(), R.id.tv_city));
        type(apply, "小七茶庄", "7788");
        tap(apply.store_img_icon);
        tap(apply.findViewById(R.id.tv_file));
        pick(apply, "store.png");
        waitFor(() -> "上传成功".equals(toast()));
        tap(apply.tv_apply);
        waitFor(() -> apply.isFinishing() && "店铺申请成功".equals(toast()));

        StoreBean store = store("13907000031");
        assertEquals("小七茶庄", store.getName());
        assertEquals("7788", store.getPwds());
        // Dropping everything after the last slash leaves the image's folder, which must be
        // uploads under the base URL from the pailide.base.url property.
        assertEquals(System.getProperty("pailide.base.url") + "uploads/", store.getImage().replaceAll("[^/]+$", ""));
    }

    @Test
    public void noPictureOrSecondStoreIsRefused() throws Exception {
        ApplyForStoreActivity apply = applyScreen("13907000032");
        type(apply, "白茶小铺", "1234");
        tap(apply.tv_apply);
        // Applying without a picture is refused on the screen with 头像没有上传.
        assertEquals("头像没有上传", toast());
        // sid stays 0, so no store was created by the refused application.
        assertEquals(0, server.api().userByPhone("13907000032").get("sid").getAsInt());

        String token = server.api().userByPhone("13907000032").get("token").getAsString();
        // The first store is created straight through the API, and the response is closed after it
        // is read.
        api().realStore(token, "/images/store.png", "白茶小铺", "浙江省", "杭州", "西湖区", "1234")
                .toBlocking().first().close();
        // The first store's id is kept so that the refused second application can be shown not to
        // replace it.
        String first = store("13907000032").getId();
        tap(apply.store_img_icon);
        tap(apply.findViewById(R.id.tv_file));
        pick(apply, "icon.png");
        waitFor(() -> "上传成功".equals(toast()));
        type(apply, "红茶小铺", "5678");
        tap(apply.tv_apply);
        // The second application is refused with 您已申请过店铺 and the form stays open. The server keeps
        // the first store's id and name.
        waitFor(() -> "您已申请过店铺".equals(toast()));
        assertFalse(apply.isFinishing());
        assertEquals(first, store("13907000032").getId());
        assertEquals("白茶小铺", store("13907000032").getName());
    }

    /** A logged-in user follows a task link to the application form; the phone places them in 杭州. */
    private static ApplyForStoreActivity applyScreen(String phone) throws Exception {
        // The location fields are static, so they are set before the form opens in order to give
        // it a known city.
        Global.PROVINCE_NAME = "浙江省";
        Global.CITY_NAME = "杭州";
        Global.DISTRICT_NAME = "西湖区";
        MyActivityManager.startToActivity(mineTab(phone), "pailide://task?activity=12");
        return next(ApplyForStoreActivity.class);
    }

    /**
     * Both fields are set directly. The form's checks run only when tv_apply is tapped.
     */
    private static void type(ApplyForStoreActivity apply, String name, String password) {
        ((EditText) apply.findViewById(R.id.et_store_name)).setText(name);
        ((EditText) apply.findViewById(R.id.et_store_pwd)).setText(password);
    }

    /** The user's store as the server lists it. */
    private static StoreBean store(String phone) {
        String sid = server.api().userByPhone(phone).get("sid").getAsString();
        // storeDateil is called with two empty arguments and the sid, and the first store in its
        // data is taken.
        return api().storeDateil("", "", sid).toBlocking().first().getData().get(0);
    }
}
