/*
 * Gson-serialized options sent inside a PDF export request: the count flag, the pixel size and
 * whether to show symbols. The fields start at true, 0.45 and true, so a new instance already
 * carries values.
 */
package com.draveno.wooltasia.features.export.pdf;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class JsonExportPDFOptions implements Serializable {
    @Nullable
    @SerializedName("count")
    private Boolean count = true;
    @Nullable

    @SerializedName("pixel_size")
    private Float pixelSize = 0.45f;
    @Nullable
    @SerializedName("show_symbols")
    private Boolean showSymbols = true;

    @Nullable
    public Boolean getCount() {
        return count;
    }

    @Nullable
    public Float getPixelSize() {
        return pixelSize;
    }

    @Nullable
    public Boolean getShowSymbols() {
        return showSymbols;
    }

    /**
     * Each setter here throws NullPointerException on null, so a set value can't be cleared
     * through it. Gson writes fields directly by reflection, though, so an explicit JSON null can
     * still leave a field null.
     */
    public void setCount(@Nullable Boolean count) {
        if (count == null) {
            throw new NullPointerException("count is marked non-null but is null");
        }
        this.count = count;
    }

    public void setPixelSize(@Nullable Float pixelSize) {
        if (pixelSize == null) {
            throw new NullPointerException("pixelSize is marked non-null but is null");
        }
        this.pixelSize = pixelSize;
    }

    public void setShowSymbols(@Nullable Boolean showSymbols) {
        if (showSymbols == null) {
            throw new NullPointerException("showSymbols is marked non-null but is null");
        }
        this.showSymbols = showSymbols;
    }
}
