/*
 * Common holder type, so ColorGridAdapter can create and bind title and color rows through one
 * type.
 */
package app.norsalin;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ViewHolderBase extends RecyclerView.ViewHolder {

  public ViewHolderBase(View itemView) {
    super(itemView);
  }
}
