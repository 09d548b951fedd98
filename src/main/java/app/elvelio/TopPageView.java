/*
 * Page-text view for the top row; it adds nothing to PageDetailView.
 */
package app.elvelio;

public interface TopPageView extends PageDetailView {
}
