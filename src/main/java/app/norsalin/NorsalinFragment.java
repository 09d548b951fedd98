/*
 * Base for fragments that may live only in a NorsalinActivity: onAttach rejects any other host
 * with a RuntimeException and keeps the typed activity for subclasses.
 */
package app.norsalin;

import android.content.Context;

import com.draveno.wooltasia.android.BaseFragment;
import com.draveno.wooltasia.norsalin.NorsalinActivity;

public abstract class NorsalinFragment extends BaseFragment {

  protected NorsalinActivity activity;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    if(!(context instanceof NorsalinActivity)) {
      throw new RuntimeException(String.format("use <%s> only for <%s>",
          NorsalinFragment.class.getSimpleName(), NorsalinActivity.class.getSimpleName()));
    }

    this.activity = (NorsalinActivity) context;
  }

}
