/*
 * Imitates the app's backend inside one process: call() takes a route name and the request form,
 * settles halls and orders whose time has passed, then runs the route over users, goods, halls,
 * orders and the rest, all kept only in memory, so only the goods, stores and settings read from
 * the data file at start come back after a restart. Non-auction goods have no fixed times; their
 * rounds rotate on a cycle counted from the moment this object was built. Where a backend would
 * reach outside services, this one stops short, as noted at those steps.
 */
package pailide.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/** The backend's routes over its in-memory state (users, goods, halls, orders...), one method per route. */
public final class Api {
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();
    private final JsonObject mCfg;
    private final List<JsonObject> mUsers = new ArrayList<>(), mGoods = new ArrayList<>(), mStores = new ArrayList<>();
    private final List<JsonObject> mOrders = new ArrayList<>(), mCoupons = new ArrayList<>(), mRecords = new ArrayList<>();
    private final List<JsonObject> mMessages = new ArrayList<>(), mAddresses = new ArrayList<>(), mPayments = new ArrayList<>();
    private final List<JsonObject> mFeedback = new ArrayList<>();
    private final Map<String, JsonObject> mHalls = new LinkedHashMap<>();
    private final Map<String, String> mCaptchas = new HashMap<>(), mSms = new HashMap<>();
    private final Map<String, byte[]> mUploads = new HashMap<>();
    private final Map<String, Integer> mSearches = new HashMap<>();
    private final Consumer<String> mEmit;
    private final long mT0;
    private int mNextId = 100;
    private Map<String, String> mForm;
    private String mHost;

    Api(Path dataFile, Consumer<String> emit) throws Exception {
        mCfg = JsonParser.parseString(Files.readString(dataFile, StandardCharsets.UTF_8)).getAsJsonObject();
        mEmit = emit;
        mT0 = now();
        for (JsonElement e : mCfg.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject().deepCopy();
            if (s(g, "kind").equals("auction")) {
                g.addProperty("start_at", mT0 + l(g, "start"));
                g.addProperty("end_at", mT0 + l(g, "end"));
            }
            g.add("followers", new JsonArray());
            mGoods.add(g);
        }
        for (JsonElement e : mCfg.getAsJsonArray("stores")) {
            JsonObject st = e.getAsJsonObject().deepCopy();
            st.add("followers", new JsonArray());
            mStores.add(st);
        }
    }

    // ---- entry points used by PailideServer ----

    synchronized JsonObject call(String method, Map<String, String> form, byte[] upload, String uploadName, String host) {
        mForm = form;
        mHost = host;
        try {
            settleEnded();
            if (method.equals("uploadImage")) return uploadImage(upload, uploadName);
            return absolute(route(method));
        } catch (Fail e) {
            return env(e.code, e.getMessage(), null, 0);
        }
    }

    public synchronized JsonObject userByToken(String token) {
        if (token == null || token.isEmpty()) return null;
        return mUsers.stream().filter(u -> token.equals(s(u, "token"))).findFirst().orElse(null);
    }

    /** A copy of the user with this phone, or null (for tests). */
    public synchronized JsonObject userByPhone(String phone) {
        return mUsers.stream().filter(u -> phone.equals(s(u, "phone"))).findFirst().map(JsonObject::deepCopy).orElse(null);
    }

    /** The SMS code last sent to this phone (as written to the log), or null. */
    public synchronized String smsCode(String phone) {
        return mSms.get(phone);
    }

    /** The code shown by this image-code key's picture, or null (also for tests). */
    public synchronized String captcha(String key) {
        return mCaptchas.get(key);
    }

    /** Copies of the feedback this user has sent, oldest first (for tests: no route reads it). */
    public synchronized List<JsonObject> feedbackOf(String uid) {
        return list(mFeedback, x -> uid.equals(s(x, "uid")), JsonObject::deepCopy);
    }

    synchronized byte[] upload(String name) {
        return mUploads.get(name);
    }

    // ---- routes ----

    private JsonObject route(String m) {
        switch (m) {
            // user / login
            case "getImageCode": {
                String key = token().substring(0, 16), code = digits(4);
                mCaptchas.put(key, code);
                return ok(o("url", o("img", "/captcha/" + key + ".png", "key", key)));
            }
            case "getCode": {
                String phone = f("phone");
                need(code(mCaptchas.get(f("key")), f("imgCode")), 202, "图形验证码错误");
                need(phone.matches("1\\d{10}"), 202, "请输入正确的手机号");
                mCaptchas.remove(f("key"));
                String code = digits(6);
                mSms.put(phone, code);
                // The route answers that the code was sent, but it only goes to standard output
                // and mSms, which smsCode() also reads.
                System.out.println("[sms] " + phone + " 验证码: " + code);
                return msg("验证码已发送");
            }
            case "register": {
                String phone = f("phone");
                need(phone.matches("1\\d{10}"), 202, "请输入正确的手机号");
                need(find(mUsers, u -> phone.equals(s(u, "phone"))) == null, 202, "该手机号已注册");
                need(code(mSms.get(phone), f("code")), 202, "短信验证码错误");
                need(f("password").length() >= 6, 202, "密码至少6位");
                mSms.remove(phone);
                newUser(phone, f("password"), f("inviteCode"));
                return msg("注册成功");
            }
            case "codeLogin": {
                String phone = f("phone");
                need(code(mSms.get(phone), f("code")), 202, "短信验证码错误");
                mSms.remove(phone);
                JsonObject u = find(mUsers, x -> phone.equals(s(x, "phone")));
                return login(u != null ? u : newUser(phone, "", ""));
            }
            case "passwordLogin": {
                JsonObject u = find(mUsers, x -> f("phone").equals(s(x, "phone")));
                need(u != null, 202, "该手机号未注册");
                need(!s(u, "password").isEmpty() && s(u, "password").equals(f("password")), 202, "密码错误");
                return login(u);
            }
            case "forgetPassword": {
                JsonObject u = find(mUsers, x -> f("phone").equals(s(x, "phone")));
                need(u != null, 202, "该手机号未注册");
                need(code(mSms.get(f("phone")), f("code")), 202, "短信验证码错误");
                need(f("password").length() >= 6, 202, "密码至少6位");
                mSms.remove(f("phone"));
                u.addProperty("password", f("password"));
                return msg("密码已重置");
            }
            case "OnceLogin":
                throw new Fail(202, "一键登录不可用,请使用手机号登录");
            case "isOverdue":
                return ok(userByToken(f("token")) != null ? "1" : "0");
            case "getUserInfo":
                return ok(userInfo(me()));
            case "editInfo": {
                JsonObject u = me();
                need(f("field").equals("name") || f("field").equals("image"), 202, "不支持修改该项");
                need(!f("value").trim().isEmpty(), 202, "内容不能为空");
                u.addProperty(f("field"), f("value").trim());
                return msg("修改成功");
            }
            case "upDatePwd":
                need(f("password").length() >= 6, 202, "密码至少6位");
                me().addProperty("password", f("password"));
                return msg("修改成功");
            case "submitIdentity": {
                JsonObject u = me();
                need(!f("realName").trim().isEmpty(), 202, "请填写真实姓名");
                need(f("idCard").matches("\\d{17}[\\dXx]"), 202, "身份证号格式错误");
                need(!f("frontImage").isEmpty() && !f("backImage").isEmpty(), 202, "请上传身份证照片");
                u.addProperty("is_real", 1);
                u.addProperty("full_name", f("realName").trim());
                u.addProperty("id_card", f("idCard"));
                return msg("认证成功");
            }
            case "sendPushId":
                me().addProperty("push_id", f("pushId"));
                return msg("ok");
            case "getShare": {
                // the poster's QR code is the invite link the share buttons send: {base}follow.php?u_id=<inviter>&type=1
                String id = s(me(), "id"), file = "poster" + id + ".png";
                mUploads.put(file, PailideServer.Poster.png(mHost + "/follow.php?u_id=" + id + "&type=1"));
                return ok(o("image", "/uploads/" + file));
            }
            case "getFansData": {
                String id = s(me(), "id");
                return page(list(mUsers, u -> id.equals(s(u, "inviter")), u -> o("image", s(u, "image"), "name", s(u, "name"), "phone", mask(s(u, "phone")))), 10);
            }
            case "removeFans": {
                String id = s(me(), "id");
                JsonObject fan = find(mUsers, u -> f("fansId").equals(s(u, "id")) && id.equals(s(u, "inviter")));
                need(fan != null, 202, "粉丝不存在");
                fan.addProperty("inviter", "");
                return msg("已移除");
            }
            // home / lists
            case "getHomeBanner":
                return ok(arr(list(objects(mCfg, "banners"), b -> s(b, "position").equals(f("position")), b -> o("image", s(b, "image"), "url", s(b, "url")))));
            case "getWenList": {
                List<JsonElement> lines = new ArrayList<>();
                for (JsonObject h : mHalls.values()) {
                    if (h.get("sold").getAsBoolean()) {
                        JsonObject last = lastBid(h);
                        lines.add(0, new JsonPrimitive("恭喜" + s(last, "name") + "以￥" + s(h, "now_price") + "拍得" + s(goods(s(h, "gid")), "name")));
                    }
                }
                objects(mCfg, "notices").forEach(n -> lines.add(new JsonPrimitive(s(n, "text"))));
                return ok(arr(lines));
            }
            case "getHomeList": {
                int type = fi("type");
                return page(list(auctions(), g -> !ended(g) && slotOf(g, type), this::item), fi("limit"));
            }
            case "getNewbiesList": {
                String nav = fi("type") == 0 ? s(objects(mCfg, "nav").get(0), "id") : f("type");
                return rotationList(list(mGoods, g -> s(g, "kind").equals("newbies") && s(g, "nav").equals(nav), g -> g), false);
            }
            case "getNewNavBar":
                return ok(mCfg.get("nav"));
            case "checkCouponEnough": {
                String id = s(me(), "id");
                return page(list(mCoupons, c -> id.equals(s(c, "uid")) && i(c, "is_type") == 1 && i(c, "type") == fi("type"), this::coupon), fi("limit"));
            }
            case "getPointNum": {
                JsonObject u = me();
                int goods = 0;
                for (JsonElement id : u.getAsJsonArray("follows")) {
                    JsonObject g = goods(id.getAsString());
                    if (g != null && !ended(g) && now() >= l(slot(g), "bid")) goods++;
                }
                long notice = mMessages.stream().filter(x -> s(x, "uid").equals(s(u, "id")) && i(x, "is_read") == 0).count();
                return ok(o("goods", goods, "notice", notice));
            }
            case "homeActive":
                return ok(o("notice", mCfg.get("active")));
            case "homeDf":
                return ok(mCfg.get("popups"));
            case "getHistoryInfo": {
                String day = f("day");
                List<JsonObject> gs = list(auctions(), g -> ended(g) && (day.isEmpty() || day(l(g, "end_at")).equals(day)), g -> g);
                gs.sort(Comparator.comparingLong((JsonObject g) -> l(g, "end_at")).reversed());
                return page(list(gs, g -> true, this::item), fi("limit"));
            }
            case "getHotFind": {
                Map<String, Integer> hot = new HashMap<>(mSearches);
                for (JsonElement w : mCfg.getAsJsonArray("hot")) hot.merge(w.getAsString(), 0, Integer::sum);
                List<String> words = hot.keySet().stream().sorted(Comparator.comparing((String w) -> -hot.get(w)).thenComparing(w -> w)).limit(10).collect(Collectors.toList());
                return ok(arr(list(words, w -> true, w -> o("search", w))));
            }
            case "getFindList": {
                String kw = f("keyword").trim();
                if (!kw.isEmpty()) mSearches.merge(kw, 1, Integer::sum);
                return page(list(auctions(), g -> !kw.isEmpty() && s(g, "name").contains(kw), this::item), fi("limit"));
            }
            case "getSendType":
                return ok(mCfg.get("categories"));
            case "getSentList": {
                // the consignment zone: goods that users consigned (an "owner"), by category and price band
                int cat = fi("categoryId"), yuan = fi("type");
                return page(list(auctions(), g -> g.has("owner") && inCategory(g, cat) && inYuan(g, yuan), this::item), fi("limit"));
            }
            case "getPaiList": {
                int cat = fi("goodsType"), yuan = fi("yuanType");
                return page(list(auctions(), g -> !ended(g) && inCategory(g, cat) && inYuan(g, yuan), this::item), fi("limit"));
            }
            case "shareDateil": {
                JsonObject g = goods(f("id"));
                need(g != null, 400, "活动不存在");
                return ok(o("share_type", 2, "share_img", s(g, "image"), "url", s(mCfg, "share_url") + "?id=" + s(g, "id"), "share_title", s(g, "name"), "share_content", s(g, "comment")));
            }
            // goods / auctions
            case "getGoodsDetail":
                return ok(detail(goodsOf("auction"), false));
            case "getHistoryGoodsDetail": {
                JsonObject g = goodsOf("auction"), it = detail(g, false);
                if (lastBid(hall(g)) != null) it.addProperty("highest_price", s(hall(g), "now_price"));
                return ok(it);
            }
            case "getNewbiesGoodsDetail":
                return ok(detail(goodsOf("newbies"), true));
            case "getStoreGoodsDetail":
                return ok(detail(goodsOf("store"), true));
            case "getAuctionHallData": {
                JsonObject h = mHalls.get(f("id"));
                if (h == null && goods(f("id")) != null) h = hall(goods(f("id")));
                need(h != null && h.getAsJsonArray("bids").size() > 0, 400, "暂无出价记录");
                return ok(bids(h));
            }
            case "getHallInfo": {
                JsonObject g = goodsOf("auction"), h = hall(g);
                boolean open = now() >= l(h, "bid");
                return ok(o("bonus_count_people", i(g, "bonus_count_people"), "ensure_price", s(g, "ensure_price"), "is_type", open ? s(h, "id") : "",
                        "now_price", h.getAsJsonArray("bids").size() == 0 ? "0" : s(h, "now_price"), "red_count_price", s(h, "red_count")));
            }
            case "getServerTime":
                return ok(String.valueOf(now()));
            case "getNewHallInfo": {
                JsonObject g = goods(f("shopId")), h = mHalls.get(f("hallId"));
                need(g != null, 400, "商品不存在");
                if (h == null || !s(h, "gid").equals(s(g, "id"))) h = hall(g);
                return ok(o("ensure_price", s(g, "ensure_price"), "now_price", s(h, "now_price"), "is_type", h.get("sold").getAsBoolean() ? "1" : "0",
                        "red_count_price", d(h, "red_count"), "bonus_count_people", i(g, "bonus_count_people"), "beatlist", bids(h)));
            }
            case "getBeatsplayid": {
                JsonObject g = goods(f("shopId"));
                need(g != null, 400, "商品不存在");
                return ok(s(hall(g), "id"));
            }
            case "queryBondEnough": {
                JsonObject u = me(), g = goods(f("shopId"));
                need(g != null, 400, "商品不存在");
                need(!hall(g).get("sold").getAsBoolean() && !ended(g), 400, "该商品已结束竞拍");
                need(coupon(u, f("couponId")) != null || usableBond(u) >= d(g, "ensure_price"), 201, "保证金不足,请先充值");
                return msg("可以参与竞拍");
            }
            case "auctionGoods":
                return bid(me(), goodsOf("auction"), null);
            case "auctionNewbiesGoods":
            case "auctionStoreGoods": {
                JsonObject u = me();
                String hallId = m.equals("auctionNewbiesGoods") ? f("hallId") : f("goodslogid");
                need(md5(f("token") + f("shopId") + hallId + f("timestamp")).equals(f("sign")), 202, "签名错误");
                need(Math.abs(now() - ll(f("timestamp"))) < 300, 202, "请求已过期,请校准时间");
                JsonObject g = goodsOf(m.equals("auctionNewbiesGoods") ? "newbies" : "store");
                need(s(hall(g), "id").equals(hallId), 400, "本场竞拍已结束");
                return bid(u, g, hallId);
            }
            case "followGoods": {
                JsonObject u = me(), g = goods(f("shopId"));
                need(g != null, 400, "商品不存在");
                boolean on = toggle(u.getAsJsonArray("follows"), s(g, "id"));
                toggle(g.getAsJsonArray("followers"), s(u, "id"));
                return msg(on ? "关注成功" : "已取消关注");
            }
            case "getMyFollowInfo": {
                JsonObject u = me();
                List<JsonObject> gs = new ArrayList<>();
                for (JsonElement id : u.getAsJsonArray("follows")) if (goods(id.getAsString()) != null) gs.add(goods(id.getAsString()));
                return page(list(gs, g -> true, g -> {
                    JsonObject it = item(g);
                    boolean store = s(g, "kind").equals("store");
                    it.addProperty("sid", store ? i(g, "store") : 1);
                    if (!s(g, "kind").equals("auction")) it.remove("gid");
                    return it;
                }), 10);
            }
            case "getMyCouponInfo": {
                String id = s(me(), "id");
                int type = fi("type");
                return page(list(mCoupons, c -> id.equals(s(c, "uid")) && (type == 0 || i(c, "type") == type && i(c, "is_type") == 1), this::coupon), fi("limit"));
            }
            case "getAuctionRecord":
                return page(auctionRecords(me(), fi("type")), 10);
            case "getSendAuctionData": {
                String id = s(me(), "id");
                int type = fi("type");
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject g : mGoods) {
                    if (!id.equals(s(g, "owner"))) continue;
                    // 3 taken back by its owner, 5 on auction, 6 ended unsold, 7 sold: send_type 2 the buyer has yet to pay, 3 paid, 4 the payment time ran out
                    JsonObject sale = find(mOrders, x -> s(x, "gid").equals(s(g, "id")));
                    JsonObject h = hall(g), order = find(mOrders, x -> s(x, "id").equals(s(g, "from_order")));
                    int t = i(order, "type") == 3 ? 3 : !ended(g) ? 5 : sale == null ? 6 : 7;
                    if (type != 0 && (type == 1) != (t == 5)) continue;
                    int sendType = sale == null ? i(g, "send_type") : i(sale, "type") > 1 ? 3 : sale.get("forfeit").getAsBoolean() ? 4 : 2;
                    out.add(o("auction_price", s(g, "auction_price"), "end_date", s(g, "end_at"), "goodsid", s(order, "gid"), "highest_price", s(g, "highest_price"),
                            "id", s(order, "id"), "image", s(g, "image"), "is_beat", 0, "name", s(g, "name"), "retail_price", s(g, "retail_price"),
                            "send_beat", s(g, "id"), "send_type", sendType, "type", t, "now_price", s(h, "now_price")));
                }
                return page(out, 10);
            }
            case "sendAuction":
                return sendAuction(me());
            case "setup":
                me();
                return ok(mCfg.get("setup"));
            // orders / pay / addresses
            case "getOrderData": {
                String id = s(me(), "id");
                int type = fi("type");
                List<JsonObject> os = list(mOrders, x -> id.equals(s(x, "uid")) && (type == 0 || i(x, "type") == type), JsonObject::deepCopy);
                java.util.Collections.reverse(os);
                return page(os, 10);
            }
            case "getOrderDetails": {
                JsonObject u = me(), order = myOrder(u, f("orderId")), addr = find(mAddresses, a -> s(a, "id").equals(s(order, "aid")));
                // the order's address, else the user's default one, else an empty address (OrderDetailActivity reads its fields)
                if (addr == null) addr = find(mAddresses, a -> s(a, "uid").equals(s(u, "id")) && i(a, "is_type") == 1);
                return ok(o("order", order, "goods", o("ensure", s(order, "ensure"), "image", s(order, "image"), "name", s(order, "name"), "now_price", s(order, "now_price")),
                        "address", addr != null ? addr : new JsonObject()));
            }
            case "confirmCollect": {
                JsonObject order = myOrder(me(), f("orderId"));
                need(i(order, "type") == 3, 202, "订单当前不能确认收货");
                order.addProperty("type", 4);
                order.getAsJsonArray("trace").add(o("status", "已签收", "time", time(now())));
                return msg("已确认收货");
            }
            case "urgeOrder": {
                JsonObject u = me(), order = myOrder(u, f("orderId"));
                need(i(order, "type") == 2 || consignFailed(order), 202, "订单当前不能催发货");
                order.addProperty("type", 3);
                order.addProperty("express_no", "PL" + System.currentTimeMillis() % 10000000000L);
                order.getAsJsonArray("trace").add(o("status", "仓库已发货", "time", time(now())));
                message(u, "订单已发货", "您的订单" + s(order, "order") + "已发货", 1, 3);
                return msg("已提醒商家发货");
            }
            case "getLogisticsInfo": {
                JsonObject order = find(mOrders, x -> s(x, "id").equals(f("orderId")));
                need(order != null && i(order, "type") >= 3, 202, "暂无物流信息");
                JsonArray trace = reversed(order.getAsJsonArray("trace"));
                JsonObject exp = mCfg.getAsJsonObject("express");
                return ok(o("result", o("deliverystatus", i(order, "type") == 4 ? 3 : 2, "logo", s(exp, "logo"), "expName", s(exp, "name"),
                        "number", s(order, "express_no"), "expPhone", s(exp, "phone"), "list", trace)));
            }
            case "payOrder": {
                JsonObject u = me(), order = myOrder(u, f("orderId"));
                need(i(order, "type") == 1, 202, "订单已支付");
                need(!order.get("forfeit").getAsBoolean(), 202, "订单已超过付款时间");
                JsonObject addr = find(mAddresses, a -> s(a, "id").equals(f("addressId")) && s(a, "uid").equals(s(u, "id")));
                need(addr != null, 202, "请选择收货地址");
                order.addProperty("aid", s(addr, "id"));
                for (String k : new String[]{"name", "phone", "address", "detailed"}) order.addProperty("a_" + k, s(addr, k));
                order.addProperty("commen", f("remark"));
                if (fi("payType") != 1) return pay(u, "order", d(order, "pay_price"), s(order, "id"), fi("payType") == 3);
                need(d(u, "profit") >= d(order, "pay_price"), 202, "余额不足");
                add(u, "profit", -d(order, "pay_price"));
                paid(order);
                record(u, 7, d(order, "pay_price"), false, "订单支付");
                return msg("支付成功");
            }
            case "getAddressList": {
                String id = s(me(), "id");
                return page(list(mAddresses, a -> id.equals(s(a, "uid")), JsonObject::deepCopy), fi("limit"));
            }
            case "addAddress": {
                JsonObject u = me();
                need(!f("name").isEmpty() && f("phone").matches("1\\d{10}") && !f("address").isEmpty(), 202, "请填写完整的收货信息");
                JsonObject a = find(mAddresses, x -> s(x, "id").equals(f("addressId")) && s(x, "uid").equals(s(u, "id")));
                if (a == null) mAddresses.add(a = o("id", id(), "uid", s(u, "id"), "is_type", mAddresses.stream().anyMatch(x -> s(x, "uid").equals(s(u, "id"))) ? 0 : 1));
                for (String k : new String[]{"name", "phone", "address", "detailed"}) a.addProperty(k, f(k));
                return msg("保存成功");
            }
            case "saveAddress": {
                String id = s(me(), "id");
                need(find(mAddresses, a -> s(a, "id").equals(f("addressId")) && s(a, "uid").equals(id)) != null, 202, "地址不存在");
                mAddresses.stream().filter(a -> s(a, "uid").equals(id)).forEach(a -> a.addProperty("is_type", s(a, "id").equals(f("addressId")) ? 1 : 0));
                return msg("已设为默认地址");
            }
            case "deleteAddress": {
                String id = s(me(), "id");
                need(mAddresses.removeIf(a -> s(a, "id").equals(f("addressId")) && s(a, "uid").equals(id)), 202, "地址不存在");
                return msg("删除成功");
            }
            // wallet
            case "getDetailRecord": {
                String id = s(me(), "id");
                int type = fi("type");
                List<JsonObject> rs = list(mRecords, r -> id.equals(s(r, "uid")) && (type == 0 || i(r, "type") == type || type == 1 && earning(r)), JsonObject::deepCopy);
                java.util.Collections.reverse(rs);
                return page(rs, 10);
            }
            case "payBond": {
                double amount = dd(f("price"));
                need(amount > 0, 202, "请输入正确的金额");
                return pay(me(), "bond", amount, "", fi("payType") == 1);
            }
            case "upVipValue": {
                JsonObject plan = find(objects(mCfg, "upgrade"), p -> dd(s(p, "price")) == dd(f("price")));
                need(plan != null, 202, "会员套餐不存在");
                return pay(me(), "vip", dd(f("price")), s(plan, "rank"), fi("payType") == 1);
            }
            case "applyCash": {
                JsonObject u = me();
                String field = f("applyType").equals("1") ? "bond" : "profit";
                double amount = dd(f("price")), usable = field.equals("bond") ? usableBond(u) : d(u, field);
                JsonObject account = account(u, fi("channel"));
                need(account != null, 202, fi("channel") == 2 ? "请先绑定微信账户" : "请先绑定支付宝账户");
                need(amount > 0, 202, "请输入正确的金额");
                need(usable >= amount, 202, "可提现金额不足");
                add(u, field, -amount);
                record(u, field.equals("bond") ? 3 : 4, amount, false, (field.equals("bond") ? "保证金退还至" : "提现至") + s(account, "number"));
                return msg("提现申请已提交");
            }
            case "getBindType":
                return ok(o("zfb", account(me(), 1) != null ? 1 : 0));
            case "bindAccount": {
                JsonObject u = me();
                need(!f("account").trim().isEmpty(), 202, "请输入账户");
                JsonArray accounts = u.getAsJsonArray("accounts");
                accounts.remove(account(u, fi("type")));
                accounts.add(o("id", id(), "name", f("realName"), "number", f("account").trim(), "type", fi("type")));
                return msg("绑定成功");
            }
            case "getZFBInfo": {
                JsonObject z = account(me(), fi("type"));
                return ok(z != null ? z : o("id", 0, "name", "", "number", ""));
            }
            case "UpdateAccount": {
                JsonObject z = find(objects(me(), "accounts"), a -> s(a, "id").equals(f("accountId")));
                need(z != null, 202, "账户不存在");
                need(!f("account").trim().isEmpty(), 202, "请输入账户");
                z.addProperty("number", f("account").trim());
                return msg("修改成功");
            }
            // stores
            case "StoreList": {
                JsonObject u = userByToken(f("token"));
                return page(list(mStores, st -> true, st -> store(st, u)), fi("limit"));
            }
            case "getFollowShop": {
                JsonObject u = me(), st = store(f("storeId"));
                need(st != null, 400, "店铺不存在");
                boolean on = toggle(st.getAsJsonArray("followers"), s(u, "id"));
                return env(200, on ? "关注成功" : "已取消关注", new JsonPrimitive(on ? 1 : 0), 0);
            }
            case "getStorePwd": {
                me();
                JsonObject st = store(f("storeId"));
                need(st != null, 400, "店铺不存在");
                need(s(st, "pwd").equals(f("pwd")), 202, "密码错误");
                return msg("密码正确");
            }
            case "storeDateil": {
                JsonObject st = store(f("id"));
                need(st != null, 400, "店铺不存在");
                return ok(arr(List.of(store(st, null))));
            }
            case "getStoreGoodsList": {
                need(store(f("storeId")) != null, 400, "店铺不存在");
                return rotationList(list(mGoods, g -> s(g, "kind").equals("store") && s(g, "store").equals(f("storeId"))
                        && inCategory(g, fi("goodsType")) && inYuan(g, fi("yuanType")), g -> g), true);
            }
            case "storeDf": {
                JsonObject st = store(f("storeId"));
                need(st != null, 400, "店铺不存在");
                return ok(arr(list(objects(st, "popups"), p -> true, p -> o("url", s(p, "url")))));
            }
            case "getStoreNotice": {
                JsonObject st = store(f("storeId"));
                need(st != null, 400, "店铺不存在");
                List<JsonObject> wins = new ArrayList<>();
                for (JsonObject h : mHalls.values()) {
                    JsonObject g = goods(s(h, "gid"));
                    if (h.get("sold").getAsBoolean() && s(g, "store").equals(s(st, "id"))) wins.add(0, o("red_profit", s(h, "red_count"), "bonus", s(g, "bonus")));
                }
                JsonObject n = st.getAsJsonObject("notice").deepCopy();
                n.add("list", arr(wins));
                return ok(n);
            }
            case "realStore": {
                JsonObject u = me();
                need(i(u, "sid") == 0, 202, "您已申请过店铺");
                need(!f("name").trim().isEmpty() && !f("image").isEmpty(), 202, "请填写店铺名称并上传头像");
                String id = id();
                mStores.add(o("id", id, "name", f("name").trim(), "image", f("image"), "pwd", f("pwd"), "province", f("province"), "city", f("city"),
                        "district", f("district"), "owner", s(u, "id"), "popups", new JsonArray(), "followers", new JsonArray(),
                        "notice", o("title", f("name").trim(), "share_title", f("name").trim(), "share_content", "", "url", s(mCfg, "share_url"))));
                u.addProperty("sid", Integer.parseInt(id));
                return msg("店铺申请成功");
            }
            // messages / tasks / vip
            case "getMessageInfo": {
                String id = s(me(), "id");
                List<JsonObject> ms = list(mMessages, x -> id.equals(s(x, "uid")), JsonObject::deepCopy);
                java.util.Collections.reverse(ms);
                return page(ms, 10);
            }
            case "MessageStart": {
                String id = s(me(), "id");
                JsonObject msg = find(mMessages, x -> s(x, "id").equals(f("id")) && s(x, "uid").equals(id));
                need(msg != null, 202, "消息不存在");
                msg.addProperty("is_read", 1);
                return ok(new JsonObject());
            }
            case "getMemberCenter": {
                JsonObject u = me();
                JsonArray tasks = new JsonArray();
                for (JsonObject t : objects(mCfg, "tasks")) for (JsonObject it : objects(t, "list")) tasks.add(task(u, it, s(t, "type")));
                return ok(o("achieve", nextGrow(u), "grow", i(u, "grow"), "image", s(u, "image"), "is_sign", signedToday(u) ? 1 : 0, "name", s(u, "name"),
                        "qy", s(mCfg, "vip_url"), "rank", rank(u), "task_type", o("list", tasks), "upgrade", mCfg.get("upgrade")));
            }
            case "getSignDate": {
                JsonObject u = me();
                if (!signedToday(u)) {
                    u.getAsJsonArray("signs").add(day(now()));
                    u.addProperty("grow", i(u, "grow") + i(mCfg, "sign_grow"));
                }
                JsonArray days = new JsonArray();
                int streak = 0;
                for (int k = 6; k >= 0; k--) {
                    boolean on = u.getAsJsonArray("signs").contains(new JsonPrimitive(day(now() - k * 86400L)));
                    streak = on ? streak + 1 : 0;
                    days.add(o("date", day(now() - k * 86400L).substring(5), "sign_bool", on ? 1 : 0));
                }
                return ok(o("continue_desc", "已连续签到" + streak + "天", "done_desc", "今日已签到", "today_grow_desc", "成长值+" + i(mCfg, "sign_grow"), "sign_list", days));
            }
            case "getTaskCenter": {
                JsonObject u = me();
                if (f("type").isEmpty()) {
                    JsonArray groups = new JsonArray();
                    for (JsonObject t : objects(mCfg, "tasks")) {
                        JsonArray items = new JsonArray();
                        for (JsonObject it : objects(t, "list")) items.add(task(u, it, s(t, "type")));
                        groups.add(o("name", s(t, "name"), "title", items));
                    }
                    return ok(o("guize", mCfg.get("guize"), "list", groups));
                }
                JsonObject t = find(objects(mCfg, "tasks"), x -> s(x, "type").equals(f("type")));
                need(t != null, 202, "任务不存在");
                JsonArray items = new JsonArray();
                for (JsonObject it : objects(t, "list")) items.add(task(u, it, s(t, "type")));
                return ok(o("image", s(u, "image"), "name", s(u, "name"), "rank", rank(u), "task", items));
            }
            // upload / feedback / version
            case "feedbackProblem": {
                JsonObject u = me();
                need(!f("content").trim().isEmpty(), 202, "请填写反馈内容");
                mFeedback.add(o("uid", s(u, "id"), "content", f("content").trim(), "images", f("images"), "time", time(now())));
                return msg("感谢您的反馈");
            }
            case "getProblemData":
                return ok(mCfg.get("faq"));
            case "getProblemDetail": {
                for (JsonObject t : objects(mCfg, "faq")) for (JsonObject q : objects(t, "lists")) if (s(q, "id").equals(f("id"))) return ok(q);
                throw new Fail(400, "问题不存在");
            }
            case "getActiveList":
                return page(list(auctions(), g -> !ended(g) && now() >= l(g, "start_at"), this::item), 20);
            case "getApkVersion": {
                JsonObject v = mCfg.getAsJsonObject("version");
                if (v.get("disabled").getAsBoolean()) throw new Fail(505, s(v, "notice"));
                String cur = f("version");
                int status = newer(s(v, "min_version"), cur) ? 2 : newer(s(v, "version"), cur) ? 1 : 0;
                return ok(o("version", s(v, "version"), "content", s(v, "content"), "url", s(v, "url"), "status", status));
            }
            default:
                throw new Fail(404, "接口不存在: " + m);
        }
    }

    /**
     * The payment platform's notice that an order it issued was paid. No payment platform exists
     * here and no route leads to this: only tests call it, to stand for a paid order.
     */
    public synchronized void paymentNotified(String no) {
        JsonObject p = find(mPayments, x -> s(x, "no").equals(no));
        need(p != null && !p.get("paid").getAsBoolean(), 202, "支付单不存在或已处理");
        p.addProperty("paid", true);
        JsonObject u = find(mUsers, x -> s(x, "id").equals(s(p, "uid")));
        double amount = d(p, "amount");
        switch (s(p, "kind")) {
            case "bond":
                add(u, "bond", amount);
                record(u, 2, amount, true, "保证金充值");
                break;
            case "vip":
                u.addProperty("vip_rank", Math.max(i(u, "vip_rank"), i(p, "ref")));
                break;
            default:
                JsonObject order = find(mOrders, x -> s(x, "id").equals(s(p, "ref")));
                paid(order);
                record(u, 7, amount, false, "订单支付");
        }
    }

    // ---- users ----

    private JsonObject me() {
        JsonObject u = userByToken(f("token"));
        if (u == null) throw new Fail(500, "token已过期,请重新登录");
        return u;
    }

    private JsonObject newUser(String phone, String password, String inviter) {
        String id = id();
        JsonObject u = o("id", id, "phone", phone, "password", password, "name", "用户" + phone.substring(phone.length() - 4), "image", s(mCfg, "avatar"),
                "token", "", "is_real", 0, "full_name", "", "bond", 0, "profit", 0, "grow", 0, "vip_rank", 0, "sid", 0, "accounts", new JsonArray(),
                "inviter", find(mUsers, x -> s(x, "id").equals(inviter)) != null ? inviter : "", "created", now());
        u.add("follows", new JsonArray());
        u.add("signs", new JsonArray());
        mUsers.add(u);
        for (JsonObject c : objects(mCfg, "coupons")) {
            mCoupons.add(o("id", id(), "uid", id, "title", s(c, "title"), "price", s(c, "price"), "type", i(c, "type"), "is_type", 1, "is_select", 0,
                    "begin_at", day(now()), "end_at", day(now() + i(c, "days") * 86400L)));
        }
        message(u, "欢迎加入", "注册成功,新人优惠券已发放到您的账户", 2, 0);
        return u;
    }

    private JsonObject login(JsonObject u) {
        u.addProperty("token", token());
        return env(200, "登录成功", o("id", s(u, "id"), "token", s(u, "token"), "phone", s(u, "phone"), "name", s(u, "name"), "is_real", i(u, "is_real")), 0);
    }

    private JsonObject userInfo(JsonObject u) {
        String id = s(u, "id"), today = day(now());
        double total = 0, todayProfit = 0;
        for (JsonObject r : mRecords) {
            if (!s(r, "uid").equals(id) || !earning(r)) continue;
            total += d(r, "price");
            if (s(r, "created_at").startsWith(today)) todayProfit += d(r, "price");
        }
        long coupons = mCoupons.stream().filter(c -> s(c, "uid").equals(id) && i(c, "is_type") == 1).count();
        long fans = mUsers.stream().filter(x -> s(x, "inviter").equals(id)).count();
        return o("id", id, "name", s(u, "name"), "phone", s(u, "phone"), "image", s(u, "image"), "is_real", i(u, "is_real"), "full_name", s(u, "full_name"),
                "price", money(usableBond(u)), "red_price", money(d(u, "profit")), "on_price", money(frozen(u)), "profit", money(total),
                "total_revenue", money(total), "dateProfit", money(todayProfit), "counts", String.valueOf(fans), "discount_num", String.valueOf(coupons),
                "rank", rank(u), "sid", i(u, "sid"), "channel", 0, "channel_price", "0.00", "count_price", money(d(u, "bond") + d(u, "profit")), "shop_price", "0.00");
    }

    /** The bond that no bid or unpaid order holds: what a new bid or a withdrawal may use. */
    private double usableBond(JsonObject u) {
        return d(u, "bond") - frozen(u);
    }

    /** Bond held by halls the user currently leads with a bond-backed bid, and by won orders not yet paid. */
    private double frozen(JsonObject u) {
        double sum = 0;
        for (JsonObject h : mHalls.values()) {
            JsonObject last = lastBid(h);
            if (!h.get("sold").getAsBoolean() && last != null && s(last, "uid").equals(s(u, "id")) && i(last, "ensure") == 1) sum += d(goods(s(h, "gid")), "ensure_price");
        }
        for (JsonObject x : mOrders) {
            if (s(x, "uid").equals(s(u, "id")) && i(x, "type") == 1 && !x.get("forfeit").getAsBoolean()) sum += d(x, "ensure");
        }
        return sum;
    }

    private int rank(JsonObject u) {
        int r = 0;
        JsonArray ranks = mCfg.getAsJsonArray("ranks");
        for (int k = 0; k < ranks.size(); k++) if (i(u, "grow") >= ranks.get(k).getAsInt()) r = k;
        return Math.max(r, i(u, "vip_rank"));
    }

    private int nextGrow(JsonObject u) {
        for (JsonElement e : mCfg.getAsJsonArray("ranks")) if (e.getAsInt() > i(u, "grow")) return e.getAsInt();
        return i(u, "grow");
    }

    private boolean signedToday(JsonObject u) {
        return u.getAsJsonArray("signs").contains(new JsonPrimitive(day(now())));
    }

    private JsonObject task(JsonObject u, JsonObject it, String type) {
        String id = s(u, "id");
        boolean done;
        switch (s(it, "key")) {
            case "real": done = i(u, "is_real") == 1; break;
            case "sign": done = signedToday(u); break;
            case "bid": done = mHalls.values().stream().anyMatch(h -> bidders(h).contains(id)); break;
            case "pay": done = mOrders.stream().anyMatch(x -> s(x, "uid").equals(id) && i(x, "type") >= 2); break;
            case "invite": done = mUsers.stream().anyMatch(x -> s(x, "inviter").equals(id)); break;
            case "password": done = !s(u, "password").isEmpty(); break;
            case "store": done = i(u, "sid") != 0; break;
            default: done = false;
        }
        return o("title", s(it, "title"), "grow", i(it, "grow"), "image", s(it, "image"), "url", s(it, "url"), "type", type, "is_wj", done ? 1 : 0);
    }

    /** In the app's message list type 1 opens what is_order names (1-4 an order tab); any other type opens nothing. */
    private void message(JsonObject u, String title, String text, int type, int isOrder) {
        mMessages.add(o("id", id(), "uid", s(u, "id"), "name", title, "comment", text, "type", type, "is_order", isOrder, "is_read", 0, "created_at", time(now())));
    }

    private void record(JsonObject u, int type, double amount, boolean income, String text) {
        mRecords.add(o("id", id(), "uid", s(u, "id"), "type", type, "income", income, "is_price", income ? 1 : 2, "price", money(amount), "commen", text, "created_at", time(now())));
    }

    /** An earning: money coming in other than a bond top-up (rebates, prizes, consignment rewards). */
    private static boolean earning(JsonObject r) {
        return r.get("income").getAsBoolean() && i(r, "type") != 2;
    }

    /** The user's payout account of this type (1 Alipay, 2 WeChat), or null. */
    private static JsonObject account(JsonObject u, int type) {
        return find(objects(u, "accounts"), a -> i(a, "type") == type);
    }

    private static void add(JsonObject u, String field, double amount) {
        u.addProperty(field, Math.round((d(u, field) + amount) * 100) / 100.0);
    }

    private JsonObject coupon(JsonObject u, String id) {
        if (id == null || id.isEmpty()) return null;
        return find(mCoupons, c -> s(c, "id").equals(id) && s(c, "uid").equals(s(u, "id")) && i(c, "is_type") == 1);
    }

    private JsonObject coupon(JsonObject c) {
        JsonObject out = c.deepCopy();
        out.remove("uid");
        return out;
    }

    // ---- goods, slots and halls ----

    private List<JsonObject> auctions() {
        return list(mGoods, g -> s(g, "kind").equals("auction"), g -> g);
    }

    private JsonObject goods(String id) {
        return find(mGoods, g -> s(g, "id").equals(id));
    }

    private JsonObject goodsOf(String kind) {
        JsonObject g = goods(f("shopId"));
        need(g != null && s(g, "kind").equals(kind), 400, "商品不存在");
        return g;
    }

    private JsonObject store(String id) {
        return find(mStores, st -> s(st, "id").equals(id));
    }

    private JsonObject store(JsonObject st, JsonObject u) {
        JsonArray fol = st.getAsJsonArray("followers");
        return o("id", s(st, "id"), "name", s(st, "name"), "image", s(st, "image"), "pwds", s(st, "pwd"), "is_login", s(st, "pwd").isEmpty() ? 0 : 1,
                "count_num", fol.size(), "counts", u != null && fol.contains(new JsonPrimitive(s(u, "id"))) ? 1 : 0);
    }

    private List<JsonObject> rotation(JsonObject g) {
        String key = s(g, "kind").equals("store") ? "store" : "nav";
        return list(mGoods, x -> s(x, "kind").equals(s(g, "kind")) && s(x, key).equals(s(g, key)), x -> x);
    }

    private int beat() {
        return i(mCfg.getAsJsonObject("rotation"), "beat_time");
    }

    private int ready() {
        return i(mCfg.getAsJsonObject("rotation"), "ready_time");
    }

    /** The goods' current or next round: {round, start, bid (bidding opens), end}. */
    private JsonObject slot(JsonObject g) {
        if (s(g, "kind").equals("auction")) return o("round", 0, "start", l(g, "start_at"), "bid", l(g, "start_at"), "end", l(g, "end_at"));
        List<JsonObject> rot = rotation(g);
        long len = beat() + ready(), cycle = len * rot.size(), off = now() - mT0 - rot.indexOf(g) * len;
        long round = Math.floorDiv(off, cycle);
        if (off - round * cycle >= len) round++;
        long start = mT0 + round * cycle + rot.indexOf(g) * len;
        return o("round", round, "start", start, "bid", start + ready(), "end", start + len);
    }

    private JsonObject hall(JsonObject g) {
        JsonObject sl = slot(g);
        String id = String.valueOf(Long.parseLong(s(g, "id")) * 10000 + l(sl, "round"));
        return mHalls.computeIfAbsent(id, k -> o("id", k, "gid", s(g, "id"), "bid", l(sl, "bid"), "end", l(sl, "end"), "now_price", s(g, "auction_price"),
                "red_count", "0.00", "sold", false, "bids", new JsonArray()));
    }

    private boolean ended(JsonObject g) {
        return s(g, "kind").equals("auction") && (now() >= l(g, "end_at") || hall(g).get("sold").getAsBoolean());
    }

    /** Home tabs: 1 bidding now, 2 starts later today, 3 starts on a later day. */
    private boolean slotOf(JsonObject g, int type) {
        long start = l(g, "start_at");
        if (type == 1) return now() >= start;
        if (start <= now()) return false;
        return (type == 2) == day(start).equals(day(now()));
    }

    private boolean inCategory(JsonObject g, int cat) {
        if (cat == 0 || i(g, "category") == cat) return true;
        JsonObject parent = find(objects(mCfg, "categories"), c -> i(c, "id") == cat);
        return parent != null && objects(parent, "self").stream().anyMatch(c -> i(c, "id") == i(g, "category"));
    }

    private static boolean inYuan(JsonObject g, int yuan) {
        double p = d(g, "auction_price");
        return yuan == 0 || yuan == 1 && p < 100 || yuan == 2 && p >= 100 && p < 1000 || yuan == 3 && p >= 1000;
    }

    private Set<String> bidders(JsonObject h) {
        Set<String> out = new java.util.HashSet<>();
        h.getAsJsonArray("bids").forEach(b -> out.add(s(b.getAsJsonObject(), "uid")));
        return out;
    }

    private static JsonObject lastBid(JsonObject h) {
        JsonArray bids = h.getAsJsonArray("bids");
        return bids.size() == 0 ? null : bids.get(bids.size() - 1).getAsJsonObject();
    }

    private JsonArray bids(JsonObject h) {
        return reversed(h.getAsJsonArray("bids"));
    }

    private static JsonArray reversed(JsonArray a) {
        JsonArray out = new JsonArray();
        for (int k = a.size() - 1; k >= 0; k--) out.add(a.get(k));
        return out;
    }

    /** A list row (HomeListBean / FindDataBean / SendDataBean / MyFollowBean / list items). */
    private JsonObject item(JsonObject g) {
        JsonObject h = hall(g), sl = slot(g);
        int isType = ended(g) ? 1 : l(sl, "start") > now() && !day(l(sl, "start")).equals(day(now())) ? 2 : 0;
        return o("id", s(g, "id"), "gid", s(g, "id"), "name", s(g, "name"), "image", s(g, "image"), "auction_price", s(g, "auction_price"),
                "now_price", s(h, "now_price"), "highest_price", s(g, "highest_price"), "retail_price", s(g, "retail_price"), "bonus", s(g, "bonus"),
                "plus_type", i(g, "plus_type"), "plus_price", s(g, "plus_price"), "follow", g.getAsJsonArray("followers").size(), "user_number", bidders(h).size(),
                "start_date", String.valueOf(l(sl, "bid")), "end_date", String.valueOf(l(sl, "end")), "current_time", String.valueOf(now()), "is_type", isType);
    }

    private JsonObject detail(JsonObject g, boolean rotating) {
        JsonObject it = item(g), sl = slot(g), u = userByToken(f("token"));
        JsonArray banner = new JsonArray();
        for (JsonElement img : g.getAsJsonArray("images")) banner.add(o("type", 1, "fileUrl", img.getAsString()));
        it.add("banner", banner);
        for (String k : new String[]{"comment", "ensure_price", "red", "ren_min", "ren_max", "reward_price"}) it.addProperty(k, s(g, k));
        it.addProperty("discount", i(g, "discount"));
        it.addProperty("is_follow", u != null && u.getAsJsonArray("follows").contains(new JsonPrimitive(s(g, "id"))) ? "1" : "0");
        if (rotating) {
            it.addProperty("diff_time", String.valueOf(l(sl, "end") - now()));
            it.addProperty("x", String.valueOf(beat()));
        }
        return it;
    }

    private JsonObject rotationList(List<JsonObject> rot, boolean store) {
        JsonArray list = new JsonArray();
        for (JsonObject g : rot) {
            JsonObject it = item(g);
            if (store) {
                for (String k : new String[]{"current_time", "start_date", "end_date"}) it.addProperty(k, l(it, k));
                it.addProperty("price", s(it, "now_price"));
            }
            list.add(it);
        }
        String first = String.valueOf(mT0 + ready());
        return ok(o("list", list, "server_time", String.valueOf(now()), "first_goods_time", first, "count", rot.size(),
                "beat_time", store ? (Object) String.valueOf(beat()) : beat(), "ready_time", store ? (Object) String.valueOf(ready()) : ready()));
    }

    private JsonObject bid(JsonObject u, JsonObject g, String hallId) {
        JsonObject h = hall(g);
        need(!h.get("sold").getAsBoolean(), 400, "该商品已拍出");
        need(!ended(g), 400, "本场竞拍已结束");
        need(now() >= l(h, "bid"), 202, "竞拍尚未开始");
        JsonObject c = coupon(u, f("couponId"));
        need(c != null || usableBond(u) >= d(g, "ensure_price"), 201, "保证金不足,请先充值");
        JsonObject last = lastBid(h);
        need(last == null || !s(last, "uid").equals(s(u, "id")), 202, "您已是当前最高出价");
        if (c != null) c.addProperty("is_type", 2);
        // plus_type 0 raises the price by the step (增价拍), any other value lowers it (减价拍)
        double price = d(h, "now_price") + (i(g, "plus_type") == 0 ? 1 : -1) * d(g, "plus_price");
        h.addProperty("now_price", money(price));
        if (last != null) {
            // the outbid bidder earns the rebate
            JsonObject prev = find(mUsers, x -> s(x, "id").equals(s(last, "uid")));
            add(prev, "profit", d(g, "red"));
            h.addProperty("red_count", money(d(h, "red_count") + d(g, "red")));
            record(prev, 10, d(g, "red"), true, "竞拍返利");
            emit(1, prev, money(price), s(g, "red"));
        }
        h.getAsJsonArray("bids").add(o("id", id(), "gid", s(g, "id"), "uid", s(u, "id"), "name", s(u, "name"), "image", s(u, "image"), "price", money(price),
                "red_price", s(g, "red"), "ensure_price", s(g, "ensure_price"), "ensure", c != null ? 0 : 1, "total_red_price", s(h, "red_count"),
                "red_count_price", s(h, "red_count"), "is_type", "0", "created_at", time(now()), "updated_at", time(now())));
        if (c == null) record(u, 5, d(g, "ensure_price"), false, "保证金冻结");
        if (h.getAsJsonArray("bids").size() >= i(g, "bonus_count_people")) finish(h);
        return env(200, "出价成功", new JsonPrimitive(s(h, "id")), 0);
    }

    private void settleEnded() {
        for (JsonObject h : new ArrayList<>(mHalls.values())) {
            if (!h.get("sold").getAsBoolean() && now() >= l(h, "end") && lastBid(h) != null) finish(h);
        }
        // a winner who lets the payment time run out loses the order's bond
        for (JsonObject x : mOrders) {
            if (i(x, "type") != 1 || x.get("forfeit").getAsBoolean() || time(now()).compareTo(s(x, "end_time")) <= 0) continue;
            x.addProperty("forfeit", true);
            JsonObject u = find(mUsers, y -> s(y, "id").equals(s(x, "uid")));
            add(u, "bond", -d(x, "ensure"));
            if (d(x, "ensure") > 0) record(u, 6, d(x, "ensure"), false, "保证金扣除");
        }
    }

    /** The round is over: the last bidder wins, gets an order and the prize. */
    private void finish(JsonObject h) {
        h.addProperty("sold", true);
        JsonObject g = goods(s(h, "gid")), last = lastBid(h);
        last.addProperty("is_type", "1");
        JsonObject u = find(mUsers, x -> s(x, "id").equals(s(last, "uid")));
        String id = id();
        // the bond the winning bid froze stays frozen with the order until it is paid
        double bond = i(last, "ensure") == 1 ? d(g, "ensure_price") : 0;
        mOrders.add(o("id", id, "order", "PL" + day(now()).replace("-", "") + id, "uid", s(u, "id"), "gid", s(g, "id"), "gids", s(h, "id"),
                "name", s(g, "name"), "image", s(g, "image"), "now_price", s(h, "now_price"), "ensure", money(bond), "pay_price", s(h, "now_price"),
                "retail_price", s(g, "retail_price"), "type", 1, "is_beat", g.has("owner") ? 0 : 1, "created_at", time(now()),
                "end_time", time(now() + l(mCfg, "pay_seconds")), "forfeit", false, "commen", "", "aid", "", "a_name", "", "a_phone", "", "a_address", "", "a_detailed", "", "trace", new JsonArray()));
        message(u, "竞拍成功", "恭喜您以￥" + s(h, "now_price") + "拍得" + s(g, "name") + ",请尽快付款", 1, 1);
        if (d(g, "bonus") > 0) {
            add(u, "profit", d(g, "bonus"));
            record(u, 9, d(g, "bonus"), true, "大富翁奖励");
            emit(2, u, s(h, "now_price"), s(g, "bonus"));
        }
    }

    /** The buyer has paid: a consigned item's price goes to the user who consigned it. */
    private void paid(JsonObject order) {
        order.addProperty("type", 2);
        order.getAsJsonArray("trace").add(o("status", "订单已支付", "time", time(now())));
        JsonObject owner = find(mUsers, x -> s(x, "id").equals(s(goods(s(order, "gid")), "owner")));
        if (owner != null) {
            add(owner, "profit", d(order, "now_price"));
            record(owner, 8, d(order, "now_price"), true, "寄拍奖励");
        }
    }

    private void emit(int type, JsonObject u, String price, String bonus) {
        JsonObject body = o("type", type, "uid", s(u, "id"), "name", s(u, "name"), "image", s(u, "image"), "price", price, "bonus", bonus);
        mEmit.accept(absolute(body).toString());
    }

    private List<JsonObject> auctionRecords(JsonObject u, int tab) {
        String id = s(u, "id");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject h : mHalls.values()) {
            if (!bidders(h).contains(id)) continue;
            JsonObject g = goods(s(h, "gid")), last = lastBid(h);
            boolean sold = h.get("sold").getAsBoolean(), won = sold && s(last, "uid").equals(id);
            int isType = !sold ? 1 : won ? 2 : 0;
            if (tab == 1 && isType != 1 || tab == 2 && isType != 2 || tab == 3 && isType != 0) continue;
            JsonObject order = won ? find(mOrders, x -> s(x, "gids").equals(s(h, "id"))) : null;
            double red = 0;
            JsonArray bids = h.getAsJsonArray("bids");
            for (int k = 0; k + 1 < bids.size(); k++) if (s(bids.get(k).getAsJsonObject(), "uid").equals(id)) red += d(g, "red");
            int type = order == null ? 0 : mGoods.stream().anyMatch(x -> s(order, "id").equals(s(x, "from_order"))) ? 5 : i(order, "type");
            out.add(0, o("id", order != null ? s(order, "id") : s(h, "id"), "gid", s(g, "id"), "gids", sold ? s(g, "id") : s(h, "id"), "is_where", sold ? 1 : 0,
                    "name", s(g, "name"), "image", s(g, "image"), "created_at", s(last, "created_at"), "red_count_price", money(red),
                    "retail_price", s(g, "retail_price"), "is_type", isType, "type", type, "is_beat", order == null || type == 5 ? 0 : i(order, "is_beat")));
        }
        return out;
    }

    private JsonObject sendAuction(JsonObject u) {
        JsonObject order = find(mOrders, x -> s(x, "uid").equals(s(u, "id")) && (s(x, "id").equals(f("shopId")) || s(x, "gids").equals(f("shopId"))));
        need(order != null, 202, "订单不存在");
        need(i(order, "type") == 2 && i(order, "is_beat") > 0, 202, "该商品不可寄拍");
        long start, end;
        try {
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            start = fmt.parse(f("startTime")).getTime() / 1000;
            end = fmt.parse(f("endTime")).getTime() / 1000;
        } catch (Exception e) {
            throw new Fail(202, "请选择开始和结束时间");
        }
        need(end > start && end > now(), 202, "结束时间须晚于开始时间");
        need(dd(f("startPrice")) > 0 && dd(f("fdj")) > 0, 202, "请填写起拍价和封顶价");
        JsonObject set = mCfg.getAsJsonObject("setup");
        double bond = dd(f("bond")), red = dd(f("red"));
        need(bond >= d(set, "bond_price_min") && bond <= d(set, "bond_price_max"), 202, "保证金比例超出范围");
        need(red >= d(set, "red_price_min") && red <= d(set, "red_price_max"), 202, "红包比例超出范围");
        JsonObject src = goods(s(order, "gid")), g = src.deepCopy();
        double startPrice = dd(f("startPrice"));
        g.addProperty("id", id());
        g.addProperty("owner", s(u, "id"));
        g.addProperty("from_order", s(order, "id"));
        g.addProperty("start_at", start);
        g.addProperty("end_at", end);
        g.addProperty("auction_price", money(startPrice));
        g.addProperty("highest_price", money(dd(f("fdj"))));
        g.addProperty("ensure_price", money(startPrice * bond / 100));
        g.addProperty("red", money(startPrice * bond / 100 * red / 100));
        g.addProperty("send_type", fi("sendType"));
        g.addProperty("bonus", "0");
        g.add("followers", new JsonArray());
        mGoods.add(g);
        order.addProperty("is_beat", i(order, "is_beat") - 1);
        order.addProperty("type", 4);
        return msg("寄拍成功");
    }

    /** A consigned order whose goods ended unsold, or whose buyer let the payment time run out: its owner may take the item. */
    private boolean consignFailed(JsonObject order) {
        JsonObject g = find(mGoods, x -> s(x, "from_order").equals(s(order, "id")));
        if (i(order, "type") != 4 || g == null || !ended(g)) return false;
        JsonObject sale = find(mOrders, x -> s(x, "gid").equals(s(g, "id")));
        return sale == null || sale.get("forfeit").getAsBoolean();
    }

    private JsonObject myOrder(JsonObject u, String id) {
        JsonObject order = find(mOrders, x -> s(x, "id").equals(id) && s(x, "uid").equals(s(u, "id")));
        need(order != null, 202, "订单不存在");
        return order;
    }

    /** Issues a payment order to the (absent) payment platform; it is settled by paymentNotified. */
    private JsonObject pay(JsonObject u, String kind, double amount, String ref, boolean alipay) {
        String no = "PAY" + id() + digits(6);
        mPayments.add(o("no", no, "uid", s(u, "id"), "kind", kind, "amount", amount, "ref", ref, "paid", false));
        // The order string is built here, not by a payment platform: its sign is only an MD5 of
        // the payment number and the amount.
        if (alipay) return ok("app_id=pailide&method=alipay.trade.app.pay&out_trade_no=" + no + "&total_amount=" + money(amount) + "&sign=" + md5(no + amount));
        String nonce = token().substring(0, 16), ts = String.valueOf(now());
        // The WeChat-style answer likewise carries this code's own payment number as the prepay id
        // and an MD5 sign made here, whereas WeChat Pay app payments take a prepay id issued by
        // WeChat's order API.
        return ok(o("appid", "YOUR_WX_APP_ID", "partnerid", "pailide", "prepayid", no, "noncestr", nonce, "timestamp", ts, "sign", md5(no + nonce + ts).toUpperCase(), "bankname", ""));
    }

    private JsonObject uploadImage(byte[] data, String name) {
        if (data == null || data.length == 0) return env(202, "请选择图片", null, 0);
        String ext = name != null && name.lastIndexOf('.') > 0 ? name.substring(name.lastIndexOf('.')).toLowerCase(Locale.ROOT) : ".png";
        String file = token().substring(0, 20) + (ext.matches("\\.[a-z0-9]{1,5}") ? ext : ".png");
        mUploads.put(file, data);
        return env(200, "上传成功", new JsonPrimitive(mHost + "/uploads/" + file), 0);
    }

    // ---- envelope and JSON helpers ----

    private static JsonObject env(int code, String msg, JsonElement data, long count) {
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.addProperty("msg", msg);
        out.add("data", data == null ? com.google.gson.JsonNull.INSTANCE : data);
        out.addProperty("count", count);
        return out;
    }

    private static JsonObject ok(Object data) {
        return env(200, "success", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data), 0);
    }

    private static JsonObject msg(String msg) {
        return env(200, msg, new JsonPrimitive(""), 0);
    }

    /** One page of rows; count is the number of pages. */
    private JsonObject page(List<JsonObject> rows, int limit) {
        int size = limit > 0 ? limit : 10, page = Math.max(1, fi("page")), from = Math.min(rows.size(), (page - 1) * size);
        return env(200, "success", arr(rows.subList(from, Math.min(rows.size(), from + size))), (rows.size() + size - 1) / size);
    }

    /** Paths of served files become absolute URLs on the host the request came to. */
    private JsonObject absolute(JsonObject o) {
        return fix(o.deepCopy()).getAsJsonObject();
    }

    private JsonElement fix(JsonElement e) {
        if (e.isJsonObject()) e.getAsJsonObject().entrySet().forEach(en -> en.setValue(fix(en.getValue())));
        else if (e.isJsonArray()) for (int k = 0; k < e.getAsJsonArray().size(); k++) e.getAsJsonArray().set(k, fix(e.getAsJsonArray().get(k)));
        else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().matches("/(images|uploads|captcha)/.*")) return new JsonPrimitive(mHost + e.getAsString());
        return e;
    }

    static JsonObject o(Object... kv) {
        JsonObject out = new JsonObject();
        for (int k = 0; k + 1 < kv.length; k += 2) out.add((String) kv[k], kv[k + 1] instanceof JsonElement ? (JsonElement) kv[k + 1] : GSON.toJsonTree(kv[k + 1]));
        return out;
    }

    private static JsonArray arr(List<? extends JsonElement> items) {
        JsonArray out = new JsonArray();
        items.forEach(out::add);
        return out;
    }

    private static List<JsonObject> objects(JsonObject o, String key) {
        List<JsonObject> out = new ArrayList<>();
        if (o.has(key)) o.getAsJsonArray(key).forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    private static <T> List<JsonObject> list(List<T> in, Predicate<T> keep, java.util.function.Function<T, JsonObject> map) {
        return in.stream().filter(keep).map(map).collect(Collectors.toList());
    }

    private static JsonObject find(List<JsonObject> in, Predicate<JsonObject> p) {
        return in.stream().filter(p).findFirst().orElse(null);
    }

    private static boolean toggle(JsonArray a, String v) {
        JsonPrimitive p = new JsonPrimitive(v);
        if (a.remove(p)) return false;
        a.add(p);
        return true;
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int i(JsonObject o, String k) {
        return (int) d(o, k);
    }

    static long l(JsonObject o, String k) {
        return ll(s(o, k));
    }

    static double d(JsonObject o, String k) {
        return dd(s(o, k));
    }

    private static double dd(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    private static long ll(String v) {
        return (long) dd(v);
    }

    private String f(String k) {
        String v = mForm.get(k);
        return v == null ? "" : v;
    }

    private int fi(String k) {
        return (int) dd(f(k));
    }

    private static void need(boolean ok, int code, String msg) {
        if (!ok) throw new Fail(code, msg);
    }

    private static boolean code(String expected, String given) {
        return expected != null && expected.equalsIgnoreCase(given.trim());
    }

    private String id() {
        return String.valueOf(++mNextId);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String day(long t) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(t * 1000));
    }

    private static String time(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t * 1000));
    }

    private static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    private static String mask(String phone) {
        return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }

    private static String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int k = 0; k < n; k++) b.append(RANDOM.nextInt(10));
        return b.toString();
    }

    private static String token() {
        return md5(System.nanoTime() + ":" + RANDOM.nextLong());
    }

    /** true if version a is newer than b (dotted numbers). */
    private static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int k = 0; k < Math.max(x.length, y.length); k++) {
            long p = k < x.length ? ll(x[k]) : 0, q = k < y.length ? ll(y[k]) : 0;
            if (p != q) return p > q;
        }
        return false;
    }

    static String md5(String text) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x & 0xff));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
