/*
 * Wraps a WrapContentWebView inside a ConstraintLayout root; bind finds it by id or throws a
 * NullPointerException naming the missing id.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds;

import com.draveno.wooltasia.android.WrapContentWebView;

public final class WebViewBinding3 implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final WrapContentWebView webView;

  private WebViewBinding3(@NonNull ConstraintLayout root, @NonNull WrapContentWebView webView) {
    this.root = root;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static WebViewBinding3 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.webView;
      // Shares the webView id with WebBinding but needs a WrapContentWebView; a plain WebView
      // under this id fails the assignment with ClassCastException.
      WrapContentWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Root cast runs only after the view is found; another root type throws ClassCastException.
      return new WebViewBinding3((ConstraintLayout) rootView, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
