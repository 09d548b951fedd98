/*
 * Shows samples in a RecyclerView from a list the adapter owns, and reports the id of a sample
 * whose item image is tapped. Callers replace, append or remove entries through the public
 * methods, each of which sends the matching change notification; binding attaches the click
 * callback and recycling removes it.
 */
package com.draveno.wooltasia.samples;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Sample;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.resources.PrimaryResourceIds;

public class SampleAdapter extends RecyclerView.Adapter {

  /**
   * Created from the first parent's context and reused for every later item view.
   */
  private LayoutInflater inflater;
  private OnSampleSelectedListener listener;
  private List samples = new ArrayList<>();
  private AppContext context;

  interface OnSampleSelectedListener {
    void onSampleSelected(UUID sampleId);
  }

  SampleAdapter(final AppContext context, final OnSampleSelectedListener listener) {
    this.context = context;
    this.listener = listener;
  }

  private void notifySampleSelected(final Sample sample) {
    listener.onSampleSelected(sample.getId());
  }

  public void bindSample(final SampleViewHolder holder, final int position) {
    Sample sample = (Sample) samples.get(position);
    holder.bind(context, sample);
    holder.setOnClick(() -> notifySampleSelected(sample));
  }

  @Override
  public SampleViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
    if (inflater == null) {
      inflater = LayoutInflater.from(parent.getContext());
    }
    View view = inflater.inflate(PrimaryResourceIds.sample_item, parent, false);
    return new SampleViewHolder(view);
  }

  public void unbindSample(final SampleViewHolder holder) {
    holder.clearClick();
  }

  /** replaces the listed samples */
  public void setSamples(final List newSamples) {
    // Copies the argument, so later changes to the caller's list don't reach the adapter;
    // notifyDataSetChanged redraws every item.
    samples = new ArrayList<>(newSamples);
    notifyDataSetChanged();
  }

  public void addSample(final Sample sample) {
    samples.add(sample);
    notifyItemInserted(samples.size() - 1);
  }

  /**
   * Removes only the first sample with a matching id and notifies its index: with [A, B, C] and
   * B's id, index 1 is removed and notifyItemRemoved(1) is sent. An unknown id changes nothing.
   */
  public void removeSample(final UUID sampleId) {
    for (int i = 0; i < samples.size(); i++) {
      if (((Sample) samples.get(i)).getId().equals(sampleId)) {
        samples.remove(i);
        notifyItemRemoved(i);
        return;
      }
    }
  }

  @Override
  public int getItemCount() {
    return samples.size();
  }

  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
    bindSample((SampleViewHolder) holder, position);
  }

  @Override
  public void onViewRecycled(final RecyclerView.ViewHolder holder) {
    unbindSample((SampleViewHolder) holder);
  }
}
