/*
 * Callbacks ElveLioPresenter sends to the list screen for loaded, added and deleted samples, plus
 * deleteSample, which ElveLioPagePresenter calls through getListView.
 */
package app.elvelio;

import com.draveno.wooltasia.common.entity.Sample;

import app.screen.ScreenView;

import java.util.List;
import java.util.UUID;

public interface ElveLioListView extends ScreenView {
    void onSampleDeleted(UUID id);

    void deleteSample(UUID id);

    void onSamplesLoaded(List samples);

    void onSampleAdded(Sample sample);
}
