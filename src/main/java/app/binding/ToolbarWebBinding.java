/*
 * Inflates the layout PrimaryResourceIds.toolbarWeb and binds its app bar, toolbar and WebView
 * under a ConstraintLayout root. Either inflate overload passes the root to bind, which looks up
 * the children in order and throws for the first missing one. content is the root itself, taken
 * between the app bar and toolbar lookups.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import app.resources.PrimaryResourceIds;
import app.resources.ViewIds;

public final class ToolbarWebBinding implements ViewBinding {
	@NonNull private final ConstraintLayout root;

	@NonNull public final AppBarLayout appBar;

	@NonNull public final ConstraintLayout content;

	@NonNull public final MaterialToolbar toolbar;

	@NonNull public final WebView webView;

	private ToolbarWebBinding(@NonNull ConstraintLayout root, @NonNull AppBarLayout appBar,
			@NonNull ConstraintLayout content, @NonNull MaterialToolbar toolbar,
			@NonNull WebView webView) {
		this.root = root;
		this.appBar = appBar;
		this.content = content;
		this.toolbar = toolbar;
		this.webView = webView;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return root;
	}

	@NonNull
	public static ToolbarWebBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ToolbarWebBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// The parent only provides layout parameters here; it receives the root only when
		// attachToParent is true, which then requires a non-null parent.
		View root = inflater.inflate(PrimaryResourceIds.toolbarWeb, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ToolbarWebBinding bind(@NonNull View rootView) {
		int id;
		missingId: {
			id = ViewIds.appBar;
			AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
			if (appBar == null) {
				break missingId;
			}

			// Because this cast comes after the app bar lookup, a root of another type throws
			// ClassCastException before toolbar and webView are searched.
			ConstraintLayout content = (ConstraintLayout) rootView;

			id = ViewIds.toolbar;
			MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
			if (toolbar == null) {
				break missingId;
			}

			// The WebView is searched last, so its ID is reported only when the app bar and
			// toolbar are both present.
			id = ViewIds.webView;
			WebView webView = ViewBindings.findChildViewById(rootView, id);
			if (webView == null) {
				break missingId;
			}

			return new ToolbarWebBinding((ConstraintLayout) rootView, appBar, content, toolbar,
					webView);
		}
		// id names whichever lookup broke out of the block, and getResourceName gives its full
		// name for the message.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
