package app.rx;

import android.util.Base64;

public abstract class Base64Codec {
    /**
     * One line without breaks, so any standard Base64 decoder reads it.
     */
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
