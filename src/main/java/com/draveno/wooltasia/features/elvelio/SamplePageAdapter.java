/*
 * Maps a sample list onto pager positions with leadingPages extra pages in front: position 0 is a
 * host fragment, and position p from 1 up shows sample p-1. Built fragments are cached by
 * position. Every list change clears the cache and calls notifyDataSetChanged, and getItemPosition
 * answering POSITION_NONE makes the pager drop and rebuild all pages, so none keeps showing a
 * removed or shifted sample.
 */
package com.draveno.wooltasia.features.elvelio;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.draveno.wooltasia.common.entity.Sample;

import app.elvelio.ElveLioFragmentBase;
import app.elvelio.ElveLioHostFragment;
import app.elvelio.ElveLioPageFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import util.ByteRuns;

public class SamplePageAdapter extends FragmentStatePagerAdapter
{
	private final int leadingPages = 1;

	private SparseArray fragments = new SparseArray<>();
	private List<Sample> samples = new ArrayList<>();

	SamplePageAdapter(FragmentManager fm)
	{
		super(fm);
	}

	private int sampleCount()
	{
		return samples.size();
	}

	private void clearCache()
	{
		fragments.clear();
		notifyDataSetChanged();
	}

	void addSample(Sample sample)
	{
		samples.add(sample);
		clearCache();
	}

	int indexOfSample(UUID sampleId) {
		for (int i = 0; i < samples.size(); i++) {
			// Returns the pager position, not the list index: with samples [A, B, C], B yields 2.
			if(ByteRuns.equal(samples.get(i).getId(), sampleId)) return i+1;
		}
		return -1;
	}

	void removeSample(UUID sampleId)
	{
		for (int i = 0; i < samples.size(); i++)
		{
			if (samples.get(i).getId().equals(sampleId))
			{
				samples.remove(i);
				fragments.remove(i + leadingPages);
				clearCache();
				break;
			}
		}
	}

	public void setSamples(List<Sample> samples)
	{
		this.samples.clear();
		this.samples.addAll(samples);
		clearCache();
	}

	@Override
	public int getCount()
	{
		return leadingPages + samples.size();
	}

	@Override
	public Fragment getItem(int position)
	{
		// return cached fragment
		if (fragments.get(position) != null) return (Fragment) fragments.get(position);

		ElveLioFragmentBase fragment;
		if (position < leadingPages)
			fragment = ElveLioHostFragment.newInstance();
		else
		{
			Sample sample = samples.get(position - leadingPages);
			// Each sample page gets the total sample count and its own pager position, so C above
			// gets 3 and 3.
			fragment = ElveLioPageFragment.newInstance(sampleCount(), position, sample.getId());
		}

		fragments.put(position, fragment);
		return fragment;
	}

	@Override
	public int getItemPosition(Object object)
	{
		return POSITION_NONE;
	}
}
