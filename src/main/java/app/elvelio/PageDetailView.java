/*
 * Loading view that also shows one page-text string; the top and bottom row views extend it.
 */
package app.elvelio;

import app.screen.LoadingView;

public interface PageDetailView extends LoadingView {
    void setPageText(String pageText);
}
