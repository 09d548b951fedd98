/*
 * Wraps a WebView inside a ConstraintLayout root; bind finds it by id or throws a
 * NullPointerException naming the missing id.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds;

public final class WebBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Typed as WebView, so any subclass found under this id also fits.
   */
  @NonNull
  public final WebView webView;

  private WebBinding(@NonNull ConstraintLayout root, @NonNull WebView webView) {
    this.root = root;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static WebBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // WebViewBinding3 uses the same id but expects a WrapContentWebView there.
      id = ViewIds.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root cast is reached only after the WebView is found.
      return new WebBinding((ConstraintLayout) rootView, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
