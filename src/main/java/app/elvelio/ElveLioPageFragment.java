/*
 * One page of the booklet pager. newInstance stores page count, page number and sample id in the
 * arguments Bundle, and onCreate caches that Bundle, failing if it is missing. onCreateView binds
 * the nested-scroll layout, and the getters read the Bundle for ElveLioPagePresenter, which
 * createAdapter builds. The presenter then calls back into createDetailAdapter, showSample and
 * setSyncedText. The detail list lives in binding.list, and the title line shows either the sync
 * text or an error. args must be set before any getter runs, and binding must exist before any UI
 * callback.
 */
package app.elvelio;

import io.reactivex.functions.Consumer;
import app.binding.FrameNestedScrollBinding;
import app.resources.PrimaryResourceIds;
import app.screen.ScreenAdapter;
import app.screen.ScreenAdapterFactory;
import app.screen.ScreenLifecycle;
import app.screen.ViewAdapterFactory;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Sample;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.transition.TransitionManager;

import java.util.List;
import java.util.UUID;

public class ElveLioPageFragment extends ElveLioFragmentBase implements ElveLioPageView {
    private Bundle args;
    private FrameNestedScrollBinding binding;

    /**
     * Values go through the arguments Bundle rather than fields, so they survive the system
     * recreating the fragment.
     */
    public static ElveLioPageFragment newInstance(final int pageCount,
                                                        final int pageNumber,
                                                        final UUID sampleId) {
        final Bundle args = new Bundle();

        // UUID is Serializable, hence putSerializable; getSampleId casts it back.
        args.putSerializable("sample_id", sampleId);
        args.putInt("page_count", pageCount);
        args.putInt("page_number", pageNumber);

        final ElveLioPageFragment fragment = new ElveLioPageFragment();

        fragment.setArguments(args);
        return fragment;
    }

    private void setupView(Context context) {

    }

    @Override
    public void setDeleteCallback(Consumer onDeleteRequest) {

    }

    @Override
    public void showLoading() {
        ScreenAdapterFactory.releaseScreenAdapter(this);
    }

    @Override
    public void hideLoading() {
        // The page shows no loading indicator; its content change is animated instead.
        animateContentChange();
    }

    @Override
    public void showError(String errorMessage, boolean infoTag) {
        // The page's one text line carries the message.
        binding.title.setText(errorMessage);
    }

    @Override
    public void setSamples(List samples) {

    }

    @Override
    public SampleDetailListView createDetailAdapter() {
        // The adapter drives binding.list, so this works only after onCreateView has bound the
        // layout.
        return new SampleDetailAdapter(appContext, binding.list);
    }

    @Override
    public UUID getSampleId() {
        // Returns null if "sample_id" was stored as null. ElveLioPagePresenter.onCreate
        // rejects that.
        return (UUID) args.getSerializable("sample_id");
    }

    @Override
    public void showSample(Sample sample) {
        // beginDelayedTransition animates the list becoming visible on the next layout pass.
        TransitionManager.beginDelayedTransition(binding.getRoot());
        binding.list.setVisibility(View.VISIBLE);
    }

    @Override
    public int getPageCount() {
        // newInstance always stores this key; a Bundle without it would make getInt return 0.
        return args.getInt("page_count");
    }

    @Override
    public int getPageNumber() {
        return args.getInt("page_number");
    }

    @Override
    public void setSyncedText(String syncText) {
        binding.title.setText(syncText);
    }

    @Override
    public void attachView() {
    }

    @Override
    public void onDestroy() {
        ViewAdapterFactory.releaseViewAdapter(this);
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // args is cached before super.onCreate. A fragment created without arguments throws here
        // rather than failing later with a NullPointerException in the getters.
        this.args = getArguments();
        if (args == null) {
            throw new RuntimeException("bundle missing");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(PrimaryResourceIds.frame_nested_scroll, container, false);
        binding = FrameNestedScrollBinding.bind(view);
        final Context context = getContext();
        // getContext is null when the fragment is not attached; throwing here keeps setupView from
        // receiving null.
        if (context == null) {
            throw new RuntimeException("fragment could not be initialized!");
        }
        setupView(context);

        return view;
    }

    @Override
    public ElveLioListView getListView() {
        // Null when the host activity is not a ElveLioActivity, as set in onAttach.
        return activity;
    }

    @Override
    public ScreenLifecycle createViewAdapter(AppContext context) {
        return ViewAdapterFactory.createViewAdapter(this, context);
    }

    @Override
    public ScreenAdapter createAdapter(AppContext context) {
        return new ElveLioPagePresenter(context, this);
    }
}
