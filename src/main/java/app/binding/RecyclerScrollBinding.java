/*
 * Binds an inflated layout whose root is a NestedScrollView to an AutoFitRecyclerView, an
 * empty-state text view and a progress bar. Callers inflate the layout and pass its root to bind.
 * bind finds the three children by ID in order and either returns the binding or throws for the
 * first one missing.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draveno.wooltasia.android.AutoFitRecyclerView;

import app.resources.ViewIds;

public final class RecyclerScrollBinding implements ViewBinding {
	@NonNull private final NestedScrollView root;

	@NonNull public final AutoFitRecyclerView recyclerView;

	@NonNull public final TextView emptyText;

	@NonNull public final ProgressBar progress;

	private RecyclerScrollBinding(@NonNull NestedScrollView root,
			@NonNull AutoFitRecyclerView recyclerView, @NonNull TextView emptyText,
			@NonNull ProgressBar progress) {
		this.root = root;
		this.recyclerView = recyclerView;
		this.emptyText = emptyText;
		this.progress = progress;
	}

	@Override
	@NonNull
	public NestedScrollView getRoot() {
		return root;
	}

	@NonNull
	public static RecyclerScrollBinding bind(@NonNull View rootView) {
		int id;
		missingId: {
			// The recycler view is looked up first, so a layout that also lacks the text and
			// progress views reports only the recycler view's ID.
			id = ViewIds.autoFitRecyclerView;
			AutoFitRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
			if (recyclerView == null) {
				break missingId;
			}

			id = ViewIds.emptyText;
			TextView emptyText = ViewBindings.findChildViewById(rootView, id);
			if (emptyText == null) {
				break missingId;
			}

			id = ViewIds.listProgress;
			ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
			if (progress == null) {
				break missingId;
			}

			// The root must be a NestedScrollView; any other root type fails with
			// ClassCastException only after all three lookups succeed.
			return new RecyclerScrollBinding((NestedScrollView) rootView, recyclerView, emptyText,
					progress);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
