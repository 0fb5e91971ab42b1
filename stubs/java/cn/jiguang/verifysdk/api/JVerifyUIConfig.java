// Stand-in for JVerification's JVerifyUIConfig (carrier one-tap sign-in, not rebuilt): the sign-in page
// settings, kept as given; the stand-in shows no such page.
package cn.jiguang.verifysdk.api;

public class JVerifyUIConfig {
    public int sloganTextColor;
    public int sloganOffsetY;
    public int logoOffsetY;
    public String logoImgPath;
    public int numFieldOffsetY;
    public int numberColor;
    public boolean privacyState;
    public boolean navTransparent;
    public String navReturnImgPath;
    public String checkedImgPath;
    public String uncheckedImgPath;
    public String logBtnImgPath;
    public int logBtnTextColor;
    public String logBtnText;
    public int logBtnOffsetY;
    public int logBtnWidth;
    public int logBtnHeight;
    public boolean privacyCheckboxHidden;
    public boolean privacyTextCenterGravity;
    public int privacyTextSize;
    public boolean statusBarHidden;
    public int privacyOffsetY;
    public int appPrivacyColorBase;
    public int appPrivacyColorLink;
    public String[] privacyText;

    public static class Builder {
        private final JVerifyUIConfig mConfig = new JVerifyUIConfig();

        public Builder setSloganTextColor(int value) {
            mConfig.sloganTextColor = value;
            return this;
        }

        public Builder setSloganOffsetY(int value) {
            mConfig.sloganOffsetY = value;
            return this;
        }

        public Builder setLogoOffsetY(int value) {
            mConfig.logoOffsetY = value;
            return this;
        }

        public Builder setLogoImgPath(String value) {
            mConfig.logoImgPath = value;
            return this;
        }

        public Builder setNumFieldOffsetY(int value) {
            mConfig.numFieldOffsetY = value;
            return this;
        }

        public Builder setNumberColor(int value) {
            mConfig.numberColor = value;
            return this;
        }

        public Builder setPrivacyState(boolean value) {
            mConfig.privacyState = value;
            return this;
        }

        public Builder setNavTransparent(boolean value) {
            mConfig.navTransparent = value;
            return this;
        }

        public Builder setNavReturnImgPath(String value) {
            mConfig.navReturnImgPath = value;
            return this;
        }

        public Builder setCheckedImgPath(String value) {
            mConfig.checkedImgPath = value;
            return this;
        }

        public Builder setUncheckedImgPath(String value) {
            mConfig.uncheckedImgPath = value;
            return this;
        }

        public Builder setLogBtnImgPath(String value) {
            mConfig.logBtnImgPath = value;
            return this;
        }

        public Builder setLogBtnTextColor(int value) {
            mConfig.logBtnTextColor = value;
            return this;
        }

        public Builder setLogBtnText(String value) {
            mConfig.logBtnText = value;
            return this;
        }

        public Builder setLogBtnOffsetY(int value) {
            mConfig.logBtnOffsetY = value;
            return this;
        }

        public Builder setLogBtnWidth(int value) {
            mConfig.logBtnWidth = value;
            return this;
        }

        public Builder setLogBtnHeight(int value) {
            mConfig.logBtnHeight = value;
            return this;
        }

        public Builder setPrivacyCheckboxHidden(boolean value) {
            mConfig.privacyCheckboxHidden = value;
            return this;
        }

        public Builder setPrivacyTextCenterGravity(boolean value) {
            mConfig.privacyTextCenterGravity = value;
            return this;
        }

        public Builder setPrivacyTextSize(int value) {
            mConfig.privacyTextSize = value;
            return this;
        }

        public Builder setStatusBarHidden(boolean value) {
            mConfig.statusBarHidden = value;
            return this;
        }

        public Builder setPrivacyOffsetY(int value) {
            mConfig.privacyOffsetY = value;
            return this;
        }

        public Builder setAppPrivacyColor(int baseColor, int linkColor) {
            mConfig.appPrivacyColorBase = baseColor;
            mConfig.appPrivacyColorLink = linkColor;
            return this;
        }

        public Builder setPrivacyText(String start, String and1, String and2, String end) {
            mConfig.privacyText = new String[]{start, and1, and2, end};
            return this;
        }

        public JVerifyUIConfig build() {
            return mConfig;
        }
    }
}
