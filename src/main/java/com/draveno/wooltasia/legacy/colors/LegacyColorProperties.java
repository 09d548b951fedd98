/*
 * Gson-mapped color metadata: names in German and English, plus icon and image paths.
 * ColorNames.get picks the name to show.
 */
package com.draveno.wooltasia.legacy.colors;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import app.util.LocaleUtils;

public class LegacyColorProperties implements Serializable {

    @SerializedName("name")
    public ColorNames names;

    @SerializedName("url")
    public ColorUrls urls;

    public static class ColorNames implements Serializable {

        @SerializedName("de")
        public String de;

        @SerializedName("en")
        public String en;

        public ColorNames(String de, String en) {
            this.de = de;
            this.en = en;
        }

        /**
         * With both names null it returns "unknown", and with only one set it returns that one.
         * With both set it returns de when the current language is "de", otherwise en; for
         * example, language "fr" with both present yields en.
         */
        public String get() {
            if (de == null && en == null) {
                return "unknown";
            }
            if (!(de != null && en == null)) {
                if (de == null) {
                    return en;
                } else {
                    switch (LocaleUtils.currentLanguage()) {
                        case "de":
                            return de;
                        default:
                            return en;
                    }
                }
            }
            return de;
        }
    }

    public static class ColorUrls implements Serializable {

        @SerializedName("icon_path")
        public String iconPath;

        @SerializedName("image_path")
        public String imagePath;

        public ColorUrls(String iconPath, String imagePath) {
            this.iconPath = iconPath;
            this.imagePath = imagePath;
        }
    }
}
