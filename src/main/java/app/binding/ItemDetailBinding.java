/*
 * Collects eleven views of an item detail layout on a ConstraintLayout root: images, name, price,
 * description, count, a progress bar, an action row, an inner content layout and a
 * DynamicHeightImageView photo. bind resolves them one by one in a fixed order and stops at the
 * first absent view with a NullPointerException naming its id. Because the constructor is private
 * and bind returns only after all lookups succeed, each public field of an instance is non-null.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds;

import com.draveno.wooltasia.android.DynamicHeightImageView;

public final class ItemDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final LinearLayout actions;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final TextView count;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final TextView name;

  @NonNull
  public final ProgressBar progress;

  /**
   * Typed as DynamicHeightImageView, so the view with this id in the layout must be that class or
   * a subclass, or the assignment from the lookup throws ClassCastException.
   */
  @NonNull
  public final DynamicHeightImageView photo;

  @NonNull
  public final TextView price;

  /**
   * Arguments follow bind's lookup order, not the field declaration order; each is stored in the
   * field of the same name.
   */
  private ItemDetailBinding(@NonNull ConstraintLayout root, @NonNull ImageView image,
      @NonNull ImageView icon, @NonNull ConstraintLayout content, @NonNull TextView name,
      @NonNull ProgressBar progress, @NonNull DynamicHeightImageView photo, @NonNull TextView price,
      @NonNull TextView description, @NonNull LinearLayout actions, @NonNull ImageView badge,
      @NonNull TextView count) {
    this.root = root;
    this.actions = actions;
    this.badge = badge;
    this.count = count;
    this.description = description;
    this.icon = icon;
    this.image = image;
    this.content = content;
    this.name = name;
    this.progress = progress;
    this.photo = photo;
    this.price = price;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemDetailBinding bind(@NonNull View rootView) {
    // Keeps the last id tried; the break below leaves it naming the view that was not found.
    int id;
    missingId: {
      id = ViewIds.itemDetailImage;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.itemDetailIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.itemDetailContent;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = ViewIds.itemDetailName;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = ViewIds.progress;
      // The progress id is shared; ToolbarListBinding2 looks it up too, each within its own root.
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = ViewIds.itemDetailPhoto;
      DynamicHeightImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = ViewIds.itemDetailPrice;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = ViewIds.itemDetailDescription;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = ViewIds.itemDetailActions;
      LinearLayout actions = ViewBindings.findChildViewById(rootView, id);
      if (actions == null) {
        break missingId;
      }

      id = ViewIds.itemDetailBadge;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = ViewIds.itemDetailCount;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      // Root cast happens last, after all eleven views are found.
      return new ItemDetailBinding((ConstraintLayout) rootView, image, icon, content, name,
          progress, photo, price, description, actions, badge, count);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
