/*
 * Host fragment that inflates the frame layout, keeps its FrameBinding and returns the root view.
 * newInstance sets no arguments, so the fragment carries no Bundle.
 */
package app.elvelio;

import app.binding.FrameBinding;
import app.resources.PrimaryResourceIds;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ElveLioHostFragment extends ElveLioFragmentBase {
    private FrameBinding binding;

    public static ElveLioHostFragment newInstance() {
        return new ElveLioHostFragment();
    }

    private void setupView(Context context) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final View view = inflater.inflate(PrimaryResourceIds.frame, container, false);
        binding = FrameBinding.bind(view);

        setupView(getContext());

        return view;
    }
}
