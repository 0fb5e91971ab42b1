/*
 * Tests the delivery address screens: each test signs in a fresh phone, opens 地址管理 from the Mine
 * tab, and drives the add and edit form as a user would. Results are checked twice, in the list's
 * rows and in the server's list fetched with the stored token. save and fill do the form work;
 * addresses reads the server's list.
 */
package com.garrovia.pailide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.EditText;

import com.garrovia.pailide.activity.AddAddressActivity;
import com.garrovia.pailide.activity.AddressActivity;
import com.garrovia.pailide.utils.SPUtils;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Delivery addresses, from the Mine tab's 地址管理. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest extends MineTestBase {

    @Test
    public void addEditAndChooseDefault() throws Exception {
        AddressActivity list = addressList("13907000001");
        // A new user has no addresses, so the empty-state view shows first.
        waitFor(() -> list.findViewById(R.id.ll_no_address).getVisibility() == View.VISIBLE);
        save(list, R.id.iv_add1, "张三", "13812345678", "浙江省杭州市西湖区", "文三路100号");
        save(list, R.id.iv_add2, "李四", "13987654321", "上海市浦东新区", "世纪大道1号");
        // The row title is the name, two tabs and the phone with its middle four digits masked.
        assertEquals("李四\t\t139****4321", rowText(list.mRcvAddress, 1, R.id.tv_title));
        tap(row(list.mRcvAddress, 1).findViewById(R.id.iv_type));
        // Sets the second address as default.
        waitFor(() -> "已设为默认地址".equals(toast()));

        tap(row(list.mRcvAddress, 0).findViewById(R.id.ll_edit));
        AddAddressActivity edit = next(AddAddressActivity.class);
        assertEquals("张三", text(edit.getWindow().getDecorView(), R.id.et_name));
        ((EditText) edit.findViewById(R.id.et_content)).setText("文三路200号");
        tap(edit.findViewById(R.id.tv_save));
        // Waits for both the form to close and the list to show the edited detail, which comes
        // back after the region and two tabs.
        waitFor(() -> edit.isFinishing() && "浙江省杭州市西湖区\t\t文三路200号".equals(rowText(list.mRcvAddress, 0, R.id.tv_address)));
        JSONArray saved = addresses();
        assertEquals(2, saved.length());
        assertEquals("文三路200号", saved.getJSONObject(0).getString("detailed"));
        // is_type 1 marks the default: after the second address was set as default, the first is 0
        // and the second is 1, in list order.
        assertEquals(0, saved.getJSONObject(0).getInt("is_type"));
        assertEquals(1, saved.getJSONObject(1).getInt("is_type"));
    }

    @Test
    public void emptyFieldOrBadPhoneIsRefused() throws Exception {
        AddressActivity list = addressList("13907000002");
        tap(list.findViewById(R.id.iv_add2));
        AddAddressActivity add = next(AddAddressActivity.class);
        fill(add, "王五", "13812345678", "", "人民路8号");
        tap(add.findViewById(R.id.tv_save));
        // Read at once, with no wait, since the empty field is refused on the screen itself.
        assertEquals("请填写完整的收货信息", toast());

        ShadowToast.reset();
        fill(add, "王五", "1381234", "江苏省南京市", "人民路8号");
        tap(add.findViewById(R.id.tv_save));
        // A seven-digit phone is refused with the same message, this time after a wait.
        waitFor(() -> "请填写完整的收货信息".equals(toast()));
        assertFalse(add.isFinishing());
        // Neither attempt reached the server's list.
        assertEquals(0, addresses().length());
    }

    @Test
    public void deletingTheDefaultLeavesTheOther() throws Exception {
        AddressActivity list = addressList("13907000003");
        save(list, R.id.iv_add2, "赵六", "13811112222", "广东省广州市", "天河路1号");
        save(list, R.id.iv_add2, "钱七", "13833334444", "广东省深圳市", "深南大道2号");
        // The first address a user saves becomes the default on its own.
        assertEquals(1, addresses().getJSONObject(0).getInt("is_type"));

        // Deletes the default, leaving only the second address.
        tap(row(list.mRcvAddress, 0).findViewById(R.id.ll_delete));
        waitFor(() -> "删除成功".equals(toast()) && list.mRcvAddress.getAdapter().getItemCount() == 1);
        assertEquals("钱七\t\t138****4444", rowText(list.mRcvAddress, 0, R.id.tv_title));
        JSONArray left = addresses();
        assertEquals(1, left.length());
        assertEquals("钱七", left.getJSONObject(0).getString("name"));
    }

    private static AddressActivity addressList(String phone) throws Exception {
        tap(mineTab(phone).findViewById(R.id.ll_address));
        return next(AddressActivity.class);
    }

    /** Opens the form with the list's add button, types the address and saves it. */
    /** Opens the form with the list's add button, types the address, saves it and sees it listed. */
    private static void save(AddressActivity list, int addButton, String... fields) throws Exception {
        // Row count before adding, so the new address is expected at this index.
        int rows = list.mRcvAddress.getAdapter().getItemCount();
        tap(list.findViewById(addButton));
        AddAddressActivity add = next(AddAddressActivity.class);
        assertEquals("新增收货地址", text(add.getWindow().getDecorView(), R.id.tv_base_title));
        fill(add, fields);
        tap(add.findViewById(R.id.tv_save));
        waitFor(() -> add.isFinishing() && "保存成功".equals(toast()));
        // String.valueOf turns a missing row into "null", so the wait keeps trying instead of
        // failing on null.
        waitFor(() -> String.valueOf(rowText(list.mRcvAddress, rows, R.id.tv_title)).startsWith(fields[0]));
    }

    private static void fill(AddAddressActivity form, String... fields) {
        // fields must come in this order: name, phone, region, detailed address.
        int[] ids = {R.id.et_name, R.id.et_phone, R.id.et_province, R.id.et_content};
        for (int i = 0; i < ids.length; i++) ((EditText) form.findViewById(ids[i])).setText(fields[i]);
    }

    /** The user's addresses as the server now holds them. */
    private static JSONArray addresses() throws Exception {
        // The token saved by the sign-in, so the list belongs to this test's user.
        String token = (String) SPUtils.get(RuntimeEnvironment.getApplication(), "user_token", "");
        return call(api().getAddressList(token, 1, 10)).getJSONArray("data");
    }
}
