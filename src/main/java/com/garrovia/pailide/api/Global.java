package com.garrovia.pailide.api;

/**
 * 全局设置: 服务器地址 (Java 系统属性 pailide.base.url, 默认正式地址) 与定位/状态等共享值
 */
public class Global {

    /** 服务器地址, HTTP 与 socket.io 共用, 以 / 结尾 */
    public static String getBaseUrl() {
        String url = System.getProperty("pailide.base.url", "http://api.example/");
        return url.endsWith("/") ? url : url + "/";
    }

    /** 邀请码在 SharedPreferences 中的键 */
    public static final String INVITECODE = "invite_code";

    public static String PROVINCE_NAME = "";
    public static String CITY_NAME = "";
    public static String DISTRICT_NAME = "";

    /** 关注商品时置 true, 关注成功后置 false */
    public static boolean IS_SHOW = false;
}
