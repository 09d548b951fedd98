/*
 * View contract for the bottom page row: page text plus a delete listener.
 */
package app.elvelio;

import app.action.EndAction;

public interface BottomDetailView extends PageDetailView {
    void setDeleteListener(EndAction action);
}
