/*
 * Turns each API call into a Retrofit POST to api/<method> under Global.getBaseUrl(). Public
 * methods pass alternating name and value pairs to post, which builds a form map and calls the
 * shared ApiService. Methods returning Result<T> also go through result, which parses the body
 * with Gson using a TypeToken; the rest hand back the raw ResponseBody. getHttpInstance keeps one
 * instance and rebuilds it whenever the base URL changes.
 */
package com.garrovia.pailide.api;

import com.garrovia.pailide.bean.ActiveListBean;
import com.garrovia.pailide.bean.HotBean;
import com.garrovia.pailide.bean.MessageListBean;
import com.garrovia.pailide.bean.MessageStartBean;
import com.garrovia.pailide.bean.NewsNavBar;
import com.garrovia.pailide.bean.Result;
import com.garrovia.pailide.bean.SendDataBean;
import com.garrovia.pailide.bean.SendTypeBean;
import com.garrovia.pailide.bean.ShareBean;
import com.garrovia.pailide.bean.ShareDateBean;
import com.garrovia.pailide.bean.StoreBean;
import com.garrovia.pailide.bean.ZFBMessageBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import rx.Observable;
import rx.exceptions.Exceptions;

/**
 * 网络请求: 每个接口都是 POST {Global.getBaseUrl()}api/方法名, 表单字段名同参数名 (上传为 multipart, 字段 file)
 */
public class HttpRequest {

    /**
     * One generic form endpoint serves every named call through its path segment, plus a multipart
     * upload; both return the raw body.
     */
    private interface ApiService {
        @FormUrlEncoded
        @POST("api/{method}")
        Observable<ResponseBody> post(@Path("method") String method, @FieldMap Map<String, String> fields);

        /**
         * The part comes fully built from the caller, field name and content type included.
         */
        @Multipart
        @POST("api/uploadImage")
        Observable<ResponseBody> uploadImage(@Part MultipartBody.Part file);
    }

    /**
     * Replaced, never changed in place, when the base URL changes; only getHttpInstance assigns
     * it.
     */
    private static HttpRequest sInstance;
    /**
     * The URL this instance was built for, compared on each getHttpInstance call.
     */
    private final String mBaseUrl;
    private final ApiService mApi;
    /**
     * One Gson is reused for every parse in result.
     */
    private final Gson mGson = new Gson();

    /**
     * Private, so instances come only from getHttpInstance.
     */
    private HttpRequest(String baseUrl) {
        mBaseUrl = baseUrl;
        // Retrofit rejects a base URL that does not end in a slash, which Global.getBaseUrl
        // guarantees. Only the RxJava call adapter is added, with no converter, so service methods
        // return ResponseBody and all parsing happens in this class or its callers.
        mApi = new Retrofit.Builder().baseUrl(baseUrl)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build().create(ApiService.class);
    }

    /**
     * Synchronized, so two threads cannot build and assign instances at the same time.
     */
    public static synchronized HttpRequest getHttpInstance() {
        // Read on every call, so a changed system property takes effect at the next call.
        // Observables made earlier keep the old service.
        String baseUrl = Global.getBaseUrl();
        // Plain string equality; Global already normalises the trailing slash, so one URL always
        // compares equal to itself.
        if (sInstance == null || !sInstance.mBaseUrl.equals(baseUrl)) {
            sInstance = new HttpRequest(baseUrl);
        }
        return sInstance;
    }

    /** fields: 字段名, 值, 字段名, 值 ... (null 值不发送) */
    private Observable<ResponseBody> post(String method, Object... fields) {
        // LinkedHashMap keeps the fields in argument order in the request body.
        Map<String, String> map = new LinkedHashMap<>();
        // Stops at the last complete pair, so an odd count drops the trailing name. For ("token",
        // null, "page", 2), only page=2 is sent.
        for (int i = 0; i + 1 < fields.length; i += 2) {
            if (fields[i + 1] != null) {
                // Names are cast to String, so a name of any other type throws ClassCastException.
                // Values go through String.valueOf, so the int 2 becomes "2".
                map.put((String) fields[i], String.valueOf(fields[i + 1]));
            }
        }
        return mApi.post(method, map);
    }

    /**
     * The TypeToken is passed in so the full generic type survives erasure; each caller creates an
     * anonymous subclass naming Result<T>.
     */
    private <T> Observable<Result<T>> result(TypeToken<Result<T>> type, String method, Object... fields) {
        // The mapping runs on the thread that delivers the body, which is the io scheduler when
        // callers use subscribeOn(io) as ProblemDetailActivity does.
        return post(method, fields).map(body -> {
            try {
                // string() consumes the body; an IO error or a JSON shape that does not match is
                // thrown here.
                return mGson.<Result<T>>fromJson(body.string(), type.getType());
            } catch (Exception e) {
                // propagate lets the lambda rethrow checked exceptions as unchecked ones, and the
                // subscriber's onError receives the result.
                throw Exceptions.propagate(e);
            }
        });
    }

    // 用户 / 登录
    public Observable<ResponseBody> getImageCode() { return post("getImageCode"); }
    /**
     * The three fields are sent in the order imgCode, key, phone, and any that are null are left
     * out.
     */
    public Observable<ResponseBody> getCode(String imgCode, String key, String phone) { return post("getCode", "imgCode", imgCode, "key", key, "phone", phone); }
    /**
     * A null inviteCode is left out, so registering without one sends three fields.
     */
    public Observable<ResponseBody> register(String phone, String code, String password, String inviteCode) { return post("register", "phone", phone, "code", code, "password", password, "inviteCode", inviteCode); }
    public Observable<ResponseBody> codeLogin(String phone, String code) { return post("codeLogin", "phone", phone, "code", code); }
    public Observable<ResponseBody> passwordLogin(String phone, String password) { return post("passwordLogin", "phone", phone, "password", password); }
    public Observable<ResponseBody> OnceLogin(String loginToken, String inviteCode) { return post("OnceLogin", "loginToken", loginToken, "inviteCode", inviteCode); }
    public Observable<ResponseBody> forgetPassword(String phone, String code, String password) { return post("forgetPassword", "phone", phone, "code", code, "password", password); }
    public Observable<ResponseBody> isOverdue(String tag, String token, String userToken) { return post("isOverdue", "token", token, "userToken", userToken); }
    /**
     * A null token is dropped rather than sent empty, so the request then carries no fields at
     * all.
     */
    public Observable<ResponseBody> getUserInfo(String token) { return post("getUserInfo", "token", token); }
    /**
     * Delegates to the one-argument form, so both post the same single token field.
     */
    public Observable<ResponseBody> getUserInfo(String tag, String token) { return getUserInfo(token); }
    public Observable<ResponseBody> editInfo(String token, String field, String value) { return post("editInfo", "token", token, "field", field, "value", value); }
    public Observable<ResponseBody> upDatePwd(String token, String password) { return post("upDatePwd", "token", token, "password", password); }
    /**
     * All five values are strings passed through unchanged; any null among them is omitted from
     * the form.
     */
    public Observable<ResponseBody> submitIdentity(String token, String realName, String idCard, String frontImage, String backImage) { return post("submitIdentity", "token", token, "realName", realName, "idCard", idCard, "frontImage", frontImage, "backImage", backImage); }
    public Observable<ResponseBody> sendPushId(String token, String pushId) { return post("sendPushId", "token", token, "pushId", pushId); }
    /**
     * A body that is not JSON, or does not fit Result<ShareBean>, fails the observable instead of
     * reaching onNext.
     */
    public Observable<Result<ShareBean>> getShare(String token) { return result(new TypeToken<Result<ShareBean>>() {}, "getShare", "token", token); }
    /**
     * page is an int, so it is always sent as its decimal string, 0 included.
     */
    public Observable<ResponseBody> getFansData(String token, int page) { return post("getFansData", "token", token, "page", page); }
    public Observable<ResponseBody> removeFans(String token, int fansId) { return post("removeFans", "token", token, "fansId", fansId); }

    // 首页 / 列表
    public Observable<ResponseBody> getHomeBanner(int position) { return post("getHomeBanner", "position", position); }
    public Observable<ResponseBody> getWenList() { return post("getWenList"); }
    /**
     * city may be null and is then omitted, while the three ints are always sent.
     */
    public Observable<ResponseBody> getHomeList(int limit, int type, String city, int page) { return post("getHomeList", "limit", limit, "type", type, "city", city, "page", page); }
    public Observable<ResponseBody> getNewbiesList(int page, int type) { return post("getNewbiesList", "page", page, "type", type); }
    /**
     * No fields, so post gets an empty varargs array and sends an empty form.
     */
    public Observable<Result<List<NewsNavBar>>> getNewNavBar() { return result(new TypeToken<Result<List<NewsNavBar>>>() {}, "getNewNavBar"); }
    public Observable<ResponseBody> checkCouponEnough(String tag, String token, int page, int limit, int type) { return post("checkCouponEnough", "token", token, "page", page, "limit", limit, "type", type); }
    public Observable<ResponseBody> getPointNum(String token) { return post("getPointNum", "token", token); }
    public Observable<ResponseBody> homeActive() { return post("homeActive"); }
    public Observable<ResponseBody> homeDf() { return post("homeDf"); }
    public Observable<ResponseBody> getHistoryInfo(String token, int page, int limit, String day) { return post("getHistoryInfo", "token", token, "page", page, "limit", limit, "day", day); }
    public Observable<Result<List<HotBean>>> getHotFind(String token) { return result(new TypeToken<Result<List<HotBean>>>() {}, "getHotFind", "token", token); }
    public Observable<ResponseBody> getFindList(String token, String keyword, int limit, int page) { return post("getFindList", "token", token, "keyword", keyword, "limit", limit, "page", page); }
    public Observable<Result<List<SendTypeBean>>> getSendType() { return result(new TypeToken<Result<List<SendTypeBean>>>() {}, "getSendType"); }
    /**
     * isSend is a String and may be dropped, but status, categoryId, limit, type and page are ints
     * and always go out, even as 0.
     */
    public Observable<Result<List<SendDataBean>>> getSentList(String isSend, int status, int categoryId, int limit, int type, int page) { return result(new TypeToken<Result<List<SendDataBean>>>() {}, "getSentList", "isSend", isSend, "status", status, "categoryId", categoryId, "limit", limit, "type", type, "page", page); }
    /**
     * status is a String here, unlike getSentList, so passing null leaves it out entirely.
     */
    public Observable<Result<List<SendDataBean>>> getPaiList(String token, String status, int goodsType, int limit, int yuanType, int page) { return result(new TypeToken<Result<List<SendDataBean>>>() {}, "getPaiList", "token", token, "status", status, "goodsType", goodsType, "limit", limit, "yuanType", yuanType, "page", page); }
    public Observable<Result<ShareDateBean>> shareDateil(String token, String id) { return result(new TypeToken<Result<ShareDateBean>>() {}, "shareDateil", "token", token, "id", id); }

    // 商品 / 竞拍 / 关注 / 优惠券 / 寄拍
    public Observable<ResponseBody> getGoodsDetail(String token, String shopId, String goodslogid) { return post("getGoodsDetail", "token", token, "shopId", shopId, "goodslogid", goodslogid); }
    public Observable<ResponseBody> getHistoryGoodsDetail(String token, String shopId) { return post("getHistoryGoodsDetail", "token", token, "shopId", shopId); }
    public Observable<ResponseBody> getNewbiesGoodsDetail(String token, String shopId) { return post("getNewbiesGoodsDetail", "token", token, "shopId", shopId); }
    public Observable<ResponseBody> getStoreGoodsDetail(String token, String shopId) { return post("getStoreGoodsDetail", "token", token, "shopId", shopId); }
    public Observable<ResponseBody> getAuctionHallData(String token, String id) { return post("getAuctionHallData", "token", token, "id", id); }
    public Observable<ResponseBody> getHallInfo(String token, String shopId) { return post("getHallInfo", "token", token, "shopId", shopId); }
    /**
     * Takes no fields; the raw body is returned for the caller to read.
     */
    public Observable<ResponseBody> getServerTime() { return post("getServerTime"); }
    public Observable<ResponseBody> getNewHallInfo(String token, String hallId, String shopId) { return post("getNewHallInfo", "token", token, "hallId", hallId, "shopId", shopId); }
    public Observable<ResponseBody> getBeatsplayid(String token, String shopId) { return post("getBeatsplayid", "token", token, "shopId", shopId); }
    public Observable<ResponseBody> queryBondEnough(String token, String shopId, String couponId) { return post("queryBondEnough", "token", token, "shopId", shopId, "couponId", couponId); }
    public Observable<ResponseBody> auctionGoods(String token, String shopId, String couponId) { return post("auctionGoods", "token", token, "shopId", shopId, "couponId", couponId); }
    /**
     * sign and timestamp travel as plain form fields beside the rest. This class computes neither,
     * so callers supply both, here and in auctionStoreGoods.
     */
    public Observable<ResponseBody> auctionNewbiesGoods(String token, String shopId, String couponId, String hallId, String sign, String timestamp) { return post("auctionNewbiesGoods", "token", token, "shopId", shopId, "couponId", couponId, "hallId", hallId, "sign", sign, "timestamp", timestamp); }
    public Observable<ResponseBody> auctionStoreGoods(String token, String shopId, String goodslogid, String sign, String timestamp) { return post("auctionStoreGoods", "token", token, "shopId", shopId, "goodslogid", goodslogid, "sign", sign, "timestamp", timestamp); }
    public Observable<ResponseBody> followGoods(String token, String shopId) { return post("followGoods", "token", token, "shopId", shopId); }
    public Observable<ResponseBody> getMyFollowInfo(String token, int page) { return post("getMyFollowInfo", "token", token, "page", page); }
    public Observable<ResponseBody> getMyCouponInfo(String token, int page, int limit, int type) { return post("getMyCouponInfo", "token", token, "page", page, "limit", limit, "type", type); }
    public Observable<ResponseBody> getAuctionRecord(String token, int type, int page) { return post("getAuctionRecord", "token", token, "type", type, "page", page); }
    public Observable<ResponseBody> getSendAuctionData(String token, int type, int page) { return post("getSendAuctionData", "token", token, "type", type, "page", page); }
    /**
     * startPrice, fdj, bond and red are Strings passed through unchanged, so their formatting is
     * the caller's; only sendType is an int and is always sent.
     */
    public Observable<ResponseBody> sendAuction(String token, String shopId, String startTime, String endTime, String startPrice, String fdj, String bond, String red, int sendType) { return post("sendAuction", "token", token, "shopId", shopId, "startTime", startTime, "endTime", endTime, "startPrice", startPrice, "fdj", fdj, "bond", bond, "red", red, "sendType", sendType); }
    public Observable<ResponseBody> setup(String token) { return post("setup", "token", token); }

    // 订单 / 支付 / 地址
    public Observable<ResponseBody> getOrderData(String tag, String token, int type, int page) { return post("getOrderData", "token", token, "type", type, "page", page); }
    public Observable<ResponseBody> getOrderDetails(String tag, String token, String orderId) { return post("getOrderDetails", "token", token, "orderId", orderId); }
    public Observable<ResponseBody> confirmCollect(String token, String orderId) { return post("confirmCollect", "token", token, "orderId", orderId); }
    public Observable<ResponseBody> urgeOrder(String token, String orderId) { return post("urgeOrder", "token", token, "orderId", orderId); }
    public Observable<ResponseBody> getLogisticsInfo(String orderId) { return post("getLogisticsInfo", "orderId", orderId); }
    /**
     * payType is an int and always sent; addressId, remark and platform drop out when null.
     */
    public Observable<ResponseBody> payOrder(String token, String orderId, String addressId, int payType, String remark, String platform) { return post("payOrder", "token", token, "orderId", orderId, "addressId", addressId, "payType", payType, "remark", remark, "platform", platform); }
    public Observable<ResponseBody> getAddressList(String token, int page, int limit) { return post("getAddressList", "token", token, "page", page, "limit", limit); }
    /**
     * addressId is sent only when non-null, so the same call can carry it or omit it.
     */
    public Observable<ResponseBody> addAddress(String token, String addressId, String name, String phone, String address, String detailed) { return post("addAddress", "token", token, "addressId", addressId, "name", name, "phone", phone, "address", address, "detailed", detailed); }
    public Observable<ResponseBody> saveAddress(String token, String addressId) { return post("saveAddress", "token", token, "addressId", addressId); }
    public Observable<ResponseBody> deleteAddress(String token, String addressId) { return post("deleteAddress", "token", token, "addressId", addressId); }

    // 钱包 / 保证金 / 提现 / 会员
    public Observable<ResponseBody> getDetailRecord(String token, int type, int page) { return post("getDetailRecord", "token", token, "type", type, "page", page); }
    /**
     * price is a String, so it reaches the server exactly as the caller formatted it; payType
     * always goes out.
     */
    public Observable<ResponseBody> payBond(String token, int payType, String price, String platform) { return post("payBond", "token", token, "payType", payType, "price", price, "platform", platform); }
    public Observable<ResponseBody> upVipValue(String token, int payType, String price) { return post("upVipValue", "token", token, "payType", payType, "price", price); }
    /**
     * channel is an int and always sent; applyType is a String and is dropped when null.
     */
    public Observable<ResponseBody> applyCash(String token, int channel, String price, String applyType) { return post("applyCash", "token", token, "channel", channel, "price", price, "applyType", applyType); }
    public Observable<ResponseBody> getBindType(String token) { return post("getBindType", "token", token); }
    public Observable<ResponseBody> bindAccount(String token, String account, String realName, int type) { return post("bindAccount", "token", token, "account", account, "realName", realName, "type", type); }
    /**
     * The body is parsed into Result<ZFBMessageBean>, and type is always sent.
     */
    public Observable<Result<ZFBMessageBean>> getZFBInfo(String token, int type) { return result(new TypeToken<Result<ZFBMessageBean>>() {}, "getZFBInfo", "token", token, "type", type); }
    public Observable<ResponseBody> UpdateAccount(String token, String account, int accountId) { return post("UpdateAccount", "token", token, "account", account, "accountId", accountId); }

    // 店铺
    public Observable<Result<List<StoreBean>>> StoreList(String token, int limit, int page) { return result(new TypeToken<Result<List<StoreBean>>>() {}, "StoreList", "token", token, "limit", limit, "page", page); }
    public Observable<ResponseBody> getFollowShop(String token, String storeId) { return post("getFollowShop", "token", token, "storeId", storeId); }
    public Observable<ResponseBody> getStorePwd(String token, String storeId, String pwd) { return post("getStorePwd", "token", token, "storeId", storeId, "pwd", pwd); }
    /**
     * Sends field and id only, with no token.
     */
    public Observable<Result<List<StoreBean>>> storeDateil(String tag, String field, String id) { return result(new TypeToken<Result<List<StoreBean>>>() {}, "storeDateil", "field", field, "id", id); }
    public Observable<ResponseBody> getStoreGoodsList(String token, String storeId, int goodsType, int yuanType) { return post("getStoreGoodsList", "token", token, "storeId", storeId, "goodsType", goodsType, "yuanType", yuanType); }
    /**
     * Only storeId is sent, here and in getStoreNotice; a null storeId leaves an empty form.
     */
    public Observable<ResponseBody> storeDf(String storeId) { return post("storeDf", "storeId", storeId); }
    public Observable<ResponseBody> getStoreNotice(String storeId) { return post("getStoreNotice", "storeId", storeId); }
    public Observable<ResponseBody> realStore(String token, String image, String name, String province, String city, String district, String pwd) { return post("realStore", "token", token, "image", image, "name", name, "province", province, "city", city, "district", district, "pwd", pwd); }

    // 消息 / 任务 / 会员中心
    public Observable<Result<List<MessageListBean>>> getMessageInfo(String token, int page) { return result(new TypeToken<Result<List<MessageListBean>>>() {}, "getMessageInfo", "token", token, "page", page); }
    public Observable<Result<MessageStartBean>> MessageStart(String token, String id) { return result(new TypeToken<Result<MessageStartBean>>() {}, "MessageStart", "token", token, "id", id); }
    public Observable<ResponseBody> getMemberCenter(String token) { return post("getMemberCenter", "token", token); }
    public Observable<ResponseBody> getSignDate(String token) { return post("getSignDate", "token", token); }
    public Observable<ResponseBody> getTaskCenter(String token, String type) { return post("getTaskCenter", "token", token, "type", type); }

    // 上传 / 反馈 / 版本
    public Observable<ResponseBody> uploadImage(MultipartBody.Part file) { return mApi.uploadImage(file); }
    public Observable<ResponseBody> feedbackProblem(String token, String content, String images) { return post("feedbackProblem", "token", token, "content", content, "images", images); }
    public Observable<ResponseBody> getProblemData(String token) { return post("getProblemData", "token", token); }
    public Observable<ResponseBody> getProblemDetail(String id) { return post("getProblemDetail", "id", id); }
    /**
     * Takes no arguments; the parsed Result carries a list of ActiveListBean.
     */
    public Observable<Result<List<ActiveListBean>>> getActiveList() { return result(new TypeToken<Result<List<ActiveListBean>>>() {}, "getActiveList"); }
    /**
     * platform and version are both strings sent as given, and either is dropped when null.
     */
    public Observable<ResponseBody> getApkVersion(String platform, String version) { return post("getApkVersion", "platform", platform, "version", version); }
}
