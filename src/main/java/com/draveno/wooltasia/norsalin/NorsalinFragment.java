/*
 * Embeds the norsalin rendering view in its NorsalinActivity. onCreate builds the GdxNorsalin and
 * passes it to the activity, onCreateView builds the view around the norsalin the activity holds,
 * and onDestroy clears the activity's reference. The norsalin obtains its image Single and its
 * AppContext through this fragment.
 */
package com.draveno.wooltasia.norsalin;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.ui2.BaseFragment;
import app.ui2.ViewConfig;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.context.WooltasiaContextHolder;

import io.reactivex.Single;

public class NorsalinFragment extends BaseFragment {

  private NorsalinActivity activity;
  private AppContext appContext;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // This fragment can only attach to a NorsalinActivity; any other host throws
    // ClassCastException.
    activity = (NorsalinActivity) context;
    appContext = WooltasiaContextHolder.getInstance().getCore();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The norsalin is created here and handed to the activity, which reads it back in
    // onCreateView.
    activity.setNorsalin(new GdxNorsalin() {
      @Override
      public void onImageReady() {
        NorsalinFragment.this.activity.showError("norsalin_ready_for_screenshots", true);
        // The host is fetched again and checked for null because the fragment may already have
        // left it.
        NorsalinActivity activity = (NorsalinActivity) NorsalinFragment.this.getActivity();
        if (activity == null) {
          return;
        }
        // runOnUiThread makes resetPager run on the main thread, whatever thread calls
        // onImageReady.
        activity.runOnUiThread(activity::resetPager);
      }

      @Override
      public Single createSource() {
        return NorsalinFragment.this.activity.createImageSource();
      }

      @Override
      public AppContext createContext() {
        return appContext;
      }
    });
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    // Requests 8 bits each for red, green, blue and alpha, 4 samples and immersive mode for the
    // rendering surface.
    ViewConfig config = new ViewConfig();
    config.sampleCount = 4;
    config.alphaBits = 8;
    config.redBits = 8;
    config.blueBits = 8;
    config.greenBits = 8;
    config.immersiveMode = true;

    return buildView(activity.getNorsalin(), config);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    activity.setNorsalin(null);
  }
}
