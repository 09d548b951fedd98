/*
 * Wraps a FrameLayout root holding a NestedScrollView, a content ConstraintLayout, a RecyclerView,
 * a title and a nested header section. bind finds each child by id, and for the header hands the
 * found view to RecyclerHeaderBinding.bind, which looks up that section's own title, list and
 * divider. A missing view at either level ends binding with a NullPointerException naming that
 * view's id.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds;

public final class FrameNestedScrollBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final RecyclerView list;

  /**
   * Same object as the root, not a separate child view.
   */
  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final RecyclerHeaderBinding header;

  @NonNull
  public final TextView title;

  private FrameNestedScrollBinding(@NonNull FrameLayout root, @NonNull ConstraintLayout content,
      @NonNull RecyclerHeaderBinding header, @NonNull RecyclerView list,
      @NonNull FrameLayout frame, @NonNull TextView title, @NonNull NestedScrollView scroll) {
    this.root = root;
    this.content = content;
    this.list = list;
    this.frame = frame;
    this.scroll = scroll;
    this.header = header;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FrameNestedScrollBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.frameNestedScrollContent;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = ViewIds.frameNestedScrollHeader;
      // Found as a plain View because its typed children are resolved by the nested binding below.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Runs before the remaining lookups here, so a fault inside the header is reported even when
      // list, title or scroll are also missing; that exception names the id missing inside the
      // header.
      RecyclerHeaderBinding binding_header = RecyclerHeaderBinding.bind(header);

      id = ViewIds.frameNestedScrollList;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // rootView itself is used, since child lookups never match the root.
      FrameLayout frame = (FrameLayout) rootView;

      id = ViewIds.frameNestedScrollTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.nestedScroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      return new FrameNestedScrollBinding((FrameLayout) rootView, content, binding_header, list,
          frame, title, scroll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
