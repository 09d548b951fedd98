package app.elvelio;

import android.content.Context;

import com.draveno.wooltasia.android.BaseFragment;
import com.draveno.wooltasia.features.elvelio.ElveLioActivity;

public class ElveLioFragmentBase extends BaseFragment {
    protected ElveLioActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // activity stays null when the host is not a ElveLioActivity, so subclasses must
        // allow for null.
        if (context instanceof ElveLioActivity) {
            activity = (ElveLioActivity) context;
        }
    }
}
