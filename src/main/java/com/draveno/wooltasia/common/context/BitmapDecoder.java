/*
 * Decodes a byte array into an Android Bitmap and returns it as a Maybe, serving
 * BaseContext.decodeBytes.
 */
package com.draveno.wooltasia.common.context;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import io.reactivex.Maybe;

public class BitmapDecoder extends SessionDecoder {
    private Context context;
    public BitmapDecoder(AppContext context, Context context2) {
        super(context);
        this.context = context2;
    }

    @Override
    public Maybe decode(byte[] bArr, Class cls) {
        // Passes for Bitmap or any supertype such as Object; any other class yields an
        // IllegalArgumentException error.
        if (cls.isAssignableFrom(Bitmap.class)) {
            try {
                Bitmap decodeByteArray = BitmapFactory.decodeByteArray(bArr, 0, bArr.length);
                // BitmapFactory returns null for undecodable data, which becomes an empty Maybe
                // rather than an error.
                if (decodeByteArray == null) {
                    return Maybe.empty();
                }
                Object cast = cls.cast(decodeByteArray);
                return cast != null ? Maybe.just(cast) : Maybe.empty();
            } catch (Exception e) {
                // Any exception, including a NullPointerException from a null array, becomes an
                // error Maybe.
                return Maybe.error(e);
            }
        } else {
            return Maybe.error(new IllegalArgumentException(String.format("imageCls must be of type '%s'", Bitmap.class)));
        }
    }
}
