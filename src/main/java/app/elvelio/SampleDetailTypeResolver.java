/*
 * Maps a detail to its row-type string: "top" for SamplePageTopDetail, "bottom" for
 * SamplePageBottomDetail, and "detail" for any other SampleDetail. These match the keys
 * SampleDetailAdapter registers.
 */
package app.elvelio;

import app.ui.LabelProvider;

import com.draveno.wooltasia.features.elvelio.SamplePageBottomDetail;
import com.draveno.wooltasia.features.elvelio.SamplePageTopDetail;
import com.draveno.wooltasia.samples.SampleDetail;

public class SampleDetailTypeResolver extends LabelProvider {
    @Override
    public String format(Object obj) {
        // The cast throws ClassCastException if obj is not a SampleDetail.
        return resolveDetailType((SampleDetail) obj);
    }

    public String resolveDetailType(SampleDetail detail) {
        final String type;
        if (detail instanceof SamplePageTopDetail) {
            type = "top";
        } else if (detail instanceof SamplePageBottomDetail) {
            type = "bottom";
        } else {
            type = "detail";
        }
        return type;
    }
}
