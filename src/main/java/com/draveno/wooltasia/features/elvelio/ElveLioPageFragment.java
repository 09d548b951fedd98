/*
 * Shows one page of a sample pager: the sample id, page count and page number travel in the
 * argument bundle built by newInstance and are read back by the getters. onCreate requires that
 * bundle, onCreateView inflates elvelio_page and binds its views, and onDestroyView unbinds them.
 * Status display and view-adapter handling are handed to StatusViewSupport and ViewAdapterSupport
 * with this fragment as argument, and the detail adapter is built over the bound sample detail
 * list.
 */
package com.draveno.wooltasia.features.elvelio;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.draveno.wooltasia.R;
import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.common.entity.Sample;

import java.util.List;
import java.util.UUID;

import mvp.MvpView;
import mvp.Presenter;
import mvp.ViewAdapterSupport;
import mvp.ViewAdapter;
import mvp.StatusViewSupport;

public class ElveLioPageFragment extends ElveLioBaseFragment implements ElveLioPageView {

    @BindView(R.id.root)
    ViewGroup root;

    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;

    @BindView(R.id.linked_projects)
    ViewGroup linkedProjects;

    @BindView(R.id.project_list)
    RecyclerView linkedProjectList;

    @BindView(R.id.list)
    RecyclerView sampleDetailList;

    @BindView(R.id.sample_info)
    TextView sampleInfo;

    private Bundle arguments;
    private Unbinder unbinder;

    /**
     * Values are stored unchecked; for example newInstance(5, 2, id) makes getPageCount return 5
     * and getPageNumber return 2.
     */
    public static ElveLioPageFragment newInstance(int pageCount, int pageNumber, UUID sampleId) {
        Bundle args = new Bundle();
        // These keys must match the ones read by the getters; an unmatched key makes getInt return
        // 0 and getSerializable return null.
        args.putSerializable("sample_id", sampleId);
        args.putInt("page_count", pageCount);
        args.putInt("page_number", pageNumber);

        ElveLioPageFragment fragment = new ElveLioPageFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // A fragment created without arguments fails here at once rather than on its first getter
        // call.
        arguments = getArguments();
        if (arguments == null) {
            throw new RuntimeException("bundle missing");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.elvelio_page, container, false);
        final Context context = getContext();
        if (context != null) {
            // Binding only happens once a context is present; otherwise the throw below aborts
            // view creation and unbinder stays unset.
            unbinder = ButterKnife.bind(this, view);
            initialize(context);
            return view;
        } else {
            throw new RuntimeException("fragment could not be initialized!");
        }
    }

    private void initialize(Context context) {
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each onDestroyView needs an onCreateView before it, because the binding throws when
        // unbound twice.
        unbinder.unbind();
    }

    @Override
    public UUID getSampleId() {
        // Returns null when the bundle holds no sample_id entry.
        return (UUID) arguments.getSerializable("sample_id");
    }

    @Override
    public void onProjectsLoaded(List<Project> projects) {

    }

    @Override
    public void onSampleLoaded(Sample sample) {
        // Starting the transition before the visibility change animates the list appearing instead
        // of showing it at once.
        TransitionManager.beginDelayedTransition(root);
        sampleDetailList.setVisibility(View.VISIBLE);
    }

    @Override
    public int getPageCount() {
        return arguments.getInt("page_count");
    }

    @Override
    public int getPageNumber() {
        return arguments.getInt("page_number");
    }

    @Override
    public void setSampleInfo(String sampleInfo) {
        this.sampleInfo.setText(sampleInfo);
    }

    @Override
    public PagePresenter getPresenter() {
        // presenter is not declared here, so it comes from the base fragment.
        return presenter;
    }

    @Override
    public ViewAdapter createViewAdapter(AppContext context) {
        return ViewAdapterSupport.createViewAdapter(this, context);
    }

    @Override
    public ViewAdapter getViewAdapter() {
        return ViewAdapterSupport.getViewAdapter(this);
    }

    @Override
    public Presenter<? extends MvpView> createPresenter(final AppContext context) {
        return new ElveLioPagePresenter(context,this);
    }

    @Override
    public void setCallback(final functional.Callback<Object> listener) {
    }

    @Override
    public void releaseViewAdapter() {
        ViewAdapterSupport.releaseViewAdapter(this);
    }

    @Override
    public SampleDetailAdapter createDetailAdapter() {
        // The adapter is built over the bound sampleDetailList, so it needs the views from
        // onCreateView.
        return new SampleDetailListAdapter(appContext,sampleDetailList);
    }

    @Override
    public void clearStatus() {
        StatusViewSupport.clearStatus(this);
    }

    @Override
    public void showStatus(final String text, final boolean loading) {
        StatusViewSupport.showStatus(this, text, loading);
    }

    @Override
    public void hideStatus() {
        StatusViewSupport.hideStatus(this);
    }
}
