// Stand-in for the carrier one-tap login SDK (not served by the registry): the look of the login page, kept as given.
package cn.fly.verify.datatype;

import java.util.HashMap;
import java.util.Map;

public class UiSettings {
    /**
     * The settings are only kept in this map, and nothing reads them, so they change no screen;
     * the SDK's own UiSettings uses them to style its one-tap login page.
     */
    private final Map<String, Object> values;

    private UiSettings(Map<String, Object> values) {
        this.values = values;
    }

    public static class Builder {
        private final Map<String, Object> values = new HashMap<>();

        public Builder setAgreementBaseTextColorId(int value) {
            values.put("setAgreementBaseTextColorId", value);
            return this;
        }

        public Builder setAgreementColorId(int value) {
            values.put("setAgreementColorId", value);
            return this;
        }

        public Builder setAgreementGravityLeft(boolean value) {
            values.put("setAgreementGravityLeft", value);
            return this;
        }

        public Builder setBackgroundClickClose(boolean value) {
            values.put("setBackgroundClickClose", value);
            return this;
        }

        public Builder setCheckboxDefaultState(boolean value) {
            values.put("setCheckboxDefaultState", value);
            return this;
        }

        public Builder setCheckboxHidden(boolean value) {
            values.put("setCheckboxHidden", value);
            return this;
        }

        public Builder setCheckboxImgId(int value) {
            values.put("setCheckboxImgId", value);
            return this;
        }

        public Builder setCusAgreementColor1(int value) {
            values.put("setCusAgreementColor1", value);
            return this;
        }

        public Builder setCusAgreementColor2(int value) {
            values.put("setCusAgreementColor2", value);
            return this;
        }

        public Builder setCusAgreementColor3(int value) {
            values.put("setCusAgreementColor3", value);
            return this;
        }

        public Builder setImmersiveStatusTextColorBlack(boolean value) {
            values.put("setImmersiveStatusTextColorBlack", value);
            return this;
        }

        public Builder setImmersiveTheme(boolean value) {
            values.put("setImmersiveTheme", value);
            return this;
        }

        public Builder setLoginBtnHeight(int value) {
            values.put("setLoginBtnHeight", value);
            return this;
        }

        public Builder setLoginBtnImgId(int value) {
            values.put("setLoginBtnImgId", value);
            return this;
        }

        public Builder setLoginBtnTextColorId(int value) {
            values.put("setLoginBtnTextColorId", value);
            return this;
        }

        public Builder setLoginBtnTextId(int value) {
            values.put("setLoginBtnTextId", value);
            return this;
        }

        public Builder setLoginBtnTextSize(int value) {
            values.put("setLoginBtnTextSize", value);
            return this;
        }

        public Builder setLogoHeight(int value) {
            values.put("setLogoHeight", value);
            return this;
        }

        public Builder setLogoHidden(boolean value) {
            values.put("setLogoHidden", value);
            return this;
        }

        public Builder setLogoImgId(int value) {
            values.put("setLogoImgId", value);
            return this;
        }

        public Builder setLogoWidth(int value) {
            values.put("setLogoWidth", value);
            return this;
        }

        public Builder setNavCloseImgHidden(boolean value) {
            values.put("setNavCloseImgHidden", value);
            return this;
        }

        public Builder setNavCloseImgId(int value) {
            values.put("setNavCloseImgId", value);
            return this;
        }

        public Builder setNavCloseImgOffsetX(int value) {
            values.put("setNavCloseImgOffsetX", value);
            return this;
        }

        public Builder setNavCloseImgOffsetY(int value) {
            values.put("setNavCloseImgOffsetY", value);
            return this;
        }

        public Builder setNavHidden(boolean value) {
            values.put("setNavHidden", value);
            return this;
        }

        public Builder setNavTransparent(boolean value) {
            values.put("setNavTransparent", value);
            return this;
        }

        public Builder setNumberBold(boolean value) {
            values.put("setNumberBold", value);
            return this;
        }

        public Builder setNumberColorId(int value) {
            values.put("setNumberColorId", value);
            return this;
        }

        public Builder setNumberSizeId(int value) {
            values.put("setNumberSizeId", value);
            return this;
        }

        public Builder setSloganTextColor(int value) {
            values.put("setSloganTextColor", value);
            return this;
        }

        public Builder setSwitchAccColorId(int value) {
            values.put("setSwitchAccColorId", value);
            return this;
        }

        public Builder setSwitchAccHidden(boolean value) {
            values.put("setSwitchAccHidden", value);
            return this;
        }

        public Builder setTranslateAnim(boolean value) {
            values.put("setTranslateAnim", value);
            return this;
        }

        public UiSettings build() {
            return new UiSettings(values);
        }
    }
}
