/*
 * Setters a property row exposes: label, value and whether it can be edited.
 */
package app.elvelio;

import app.screen.LoadingView;

public interface PropertyDetailView extends LoadingView {
    void setValue(String value);

    void setEditable(boolean editable);

    void setLabel(String label);
}
