/*
 * Binds an inflated layout with a ConstraintLayout root to its one required child, a
 * WrapContentWebView.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draveno.wooltasia.android.WrapContentWebView;

import app.resources.ViewIds;

public final class WebViewBinding implements ViewBinding {
	@NonNull private final ConstraintLayout root;

	@NonNull public final WrapContentWebView webView;

	private WebViewBinding(@NonNull ConstraintLayout root, @NonNull WrapContentWebView webView) {
		this.root = root;
		this.webView = webView;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return root;
	}

	@NonNull
	public static WebViewBinding bind(@NonNull View rootView) {
		// A single lookup needs no labeled block. A missing view throws at once, and a view of
		// another class with this ID throws ClassCastException when it is assigned.
		int id = ViewIds.wrapContentWebView;
		WrapContentWebView webView = ViewBindings.findChildViewById(rootView, id);
		if (webView == null) {
			String missingId = rootView.getResources().getResourceName(id);
			throw new NullPointerException("Missing required view with ID: ".concat(missingId));
		}

		return new WebViewBinding((ConstraintLayout) rootView, webView);
	}
}
