package com.draveno.wooltasia.common.context;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes bytes only into Bitmap or one of its supertypes.
 */
public class BitmapDecoder extends SessionDecoder {
    private Context context;
    public BitmapDecoder(AppContext context, Context context2) {
        super(context);
        this.context = context2;
    }

    @Override
    public g6.m_2 decode(byte[] bArr, Class cls) {
        if (cls.isAssignableFrom(Bitmap.class)) {
            try {
                // A null array fails on bArr.length inside the try and comes back as an error.
                // Undecodable bytes make BitmapFactory return null, which gives the empty result.
                Bitmap decodeByteArray = BitmapFactory.decodeByteArray(bArr, 0, bArr.length);
                if (decodeByteArray == null) {
                    return g6.m_2.p();
                }
                Object cast = cls.cast(decodeByteArray);
                return cast != null ? g6.m_2.x(cast) : g6.m_2.p();
            } catch (Exception e) {
                return g6.m_2.q(e);
            }
        } else {
            return g6.m_2.q(new IllegalArgumentException(String.format("imageCls must be of type '%s'", Bitmap.class)));
        }
    }
}
