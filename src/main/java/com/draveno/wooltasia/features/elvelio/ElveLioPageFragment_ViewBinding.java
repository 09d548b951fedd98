/*
 * Copies the fragment's page views out of the inflated layout into its package-visible fields,
 * with each lookup also checking the view's type, and unbind sets those fields back to null. The
 * target reference is cleared on unbind and acts as a once-only flag, so a second unbind throws
 * IllegalStateException. Until unbind, the binding keeps the fragment reachable through target.
 */
package com.draveno.wooltasia.features.elvelio;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draveno.wooltasia.R;

/**
 * Binds the six page views. Every id is required, so removing one from elvelio_page makes
 * onCreateView throw.
 */
public class ElveLioPageFragment_ViewBinding implements Unbinder {
  private ElveLioPageFragment target;

  @UiThread
  public ElveLioPageFragment_ViewBinding(ElveLioPageFragment target, View source) {
    this.target = target;

    // A type mismatch, such as a view under R.id.list that is not a RecyclerView, fails here just
    // as a missing id does.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.linkedProjects = Utils.findRequiredViewAsType(source, R.id.linked_projects, "field 'linkedProjects'", ViewGroup.class);
    target.linkedProjectList = Utils.findRequiredViewAsType(source, R.id.project_list, "field 'linkedProjectList'", RecyclerView.class);
    target.sampleDetailList = Utils.findRequiredViewAsType(source, R.id.list, "field 'sampleDetailList'", RecyclerView.class);
    target.sampleInfo = Utils.findRequiredViewAsType(source, R.id.sample_info, "field 'sampleInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ElveLioPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.scrollView = null;
    target.linkedProjects = null;
    target.linkedProjectList = null;
    target.sampleDetailList = null;
    target.sampleInfo = null;
  }
}
