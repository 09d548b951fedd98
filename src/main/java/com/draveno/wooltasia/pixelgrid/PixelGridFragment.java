package com.draveno.wooltasia.pixelgrid;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.ui2.h_2;

public class PixelGridFragment extends h_2 {
	private PixelGridActivity host;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The cast fails unless the fragment is hosted by PixelGridActivity.
		host = (PixelGridActivity)context;
		// Registers with the host while attached; onDetach clears the reference so the host never
		// holds a detached fragment.
		host.gridFragment = this;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		t.b_2 config = new t.b_2();
		config.g = 4;
		config.a = 8;
		config.c = 8;
		config.b = 8;
		config.n = true;
		config.p = true;
		config.h = false;
		// host.presenter is created in the activity's onAttachFragment, which runs before the view
		// is built, so it is already set here.
		return G(host.presenter, config);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		host.gridFragment = null;
	}
}
