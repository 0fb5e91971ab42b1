// Stand-in for AllenVersionChecker's NotificationBuilder (library not served): keeps the download notification
// settings the app gives; the stand-in downloads without a notification.
package com.allenliu.versionchecklib.v2.builder;

public class NotificationBuilder {
    public boolean ringtone;
    public int icon;
    public String ticker;
    public String contentTitle;
    public String contentText;

    public static NotificationBuilder create() {
        return new NotificationBuilder();
    }

    public NotificationBuilder setRingtone(boolean ringtone) {
        this.ringtone = ringtone;
        return this;
    }

    public NotificationBuilder setIcon(int icon) {
        this.icon = icon;
        return this;
    }

    public NotificationBuilder setTicker(String ticker) {
        this.ticker = ticker;
        return this;
    }

    public NotificationBuilder setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
        return this;
    }

    public NotificationBuilder setContentText(String contentText) {
        this.contentText = contentText;
        return this;
    }
}
