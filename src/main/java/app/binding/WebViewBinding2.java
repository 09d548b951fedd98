/*
 * Binds a layout whose root is a ConstraintLayout holding a toolbar and a WebView. inflate creates
 * the root and passes it to bind. bind requires both children and reuses the root as the public
 * container field.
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

import com.google.android.material.appbar.MaterialToolbar;

import app.resources.PrimaryResourceIds;
import app.resources.ViewIds;

public final class WebViewBinding2 implements ViewBinding {
	private final ConstraintLayout root;

	public final ConstraintLayout container;

	public final MaterialToolbar toolbar;

	public final WebView webView;

	private WebViewBinding2(ConstraintLayout root, ConstraintLayout container, MaterialToolbar toolbar, WebView webView) {
		this.root = root;
		this.container = container;
		this.toolbar = toolbar;
		this.webView = webView;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return root;
	}

	@NonNull
	public static WebViewBinding2 inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static WebViewBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// With attachToRoot false the returned view is the layout root. Manual attaching requires
		// a non-null parent when attachToParent is true.
		View root = inflater.inflate(PrimaryResourceIds.o, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}

		return bind(root);
	}

	@NonNull
	@SuppressWarnings("NullableProblems")
	public static WebViewBinding2 bind(@NonNull View rootView) {
		// The cast runs before any lookup, so a root of the wrong type fails with
		// ClassCastException before the missing-view message can arise. The same object is later
		// passed as root.
		ConstraintLayout container = (ConstraintLayout) rootView;
		// i holds the id being checked so the final exception names the failing view. If the
		// toolbar is found but the WebView is not, the message names ViewIds.w3.
		int i = ViewIds.k3;
		MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, i);
		if (toolbar != null) {
			i = ViewIds.w3;
			WebView webView = ViewBindings.findChildViewById(rootView, i);
			if (webView != null)
				return new WebViewBinding2((ConstraintLayout) rootView, container, toolbar, webView);
		}

		throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
	}
}
