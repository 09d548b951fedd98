/*
 * Embeds the libGDX renderer as a fragment of PixelGridActivity. onAttach stores the fragment in
 * the host's gridFragment field and onDetach clears it. onCreateView starts libGDX with the host's
 * presenter as the listener. The host must be a PixelGridActivity, or the cast in onAttach throws.
 */
package com.draveno.wooltasia.pixelgrid;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;

public class PixelGridFragment extends AndroidFragmentApplication {
	private PixelGridActivity host;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		host = (PixelGridActivity)context;
		host.gridFragment = this;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		// Requests 4x multisampling and 8-bit red, green and blue channels. It also holds a
		// wakelock while running and turns off audio and the accelerometer.
		config.numSamples = 4;
		config.r = 8;
		config.b = 8;
		config.g = 8;
		config.useWakelock = true;
		config.disableAudio = true;
		config.useAccelerometer = false;
		return initializeForView(host.presenter, config);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		host.gridFragment = null;
	}
}
