/*
 * Presenter-side API for observing samples from a screen and deleting one by id.
 */
package app.elvelio;

import app.screen.BaseView;
import app.screen.ScreenView;

import java.util.UUID;

public interface SampleDetailView extends BaseView {
    void observeSamples(ScreenView screen);

    void deleteSample(UUID id);
}
