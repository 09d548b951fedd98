/*
 * Contract between a booklet page and ElveLioPagePresenter: the page's arguments (sample id,
 * number, count), UI updates for the loaded sample, the detail adapter factory, and the list view
 * that handles deletion.
 */
package app.elvelio;

import com.draveno.wooltasia.common.entity.Sample;

import io.reactivex.functions.Consumer;
import app.screen.LifecycleScreenView;

import java.util.List;
import java.util.UUID;

public interface ElveLioPageView extends LifecycleScreenView {
    void setDeleteCallback(Consumer onDeleteRequest);

    void setSamples(List samples);

    SampleDetailListView createDetailAdapter();

    UUID getSampleId();

    void showSample(Sample sample);

    int getPageCount();

    int getPageNumber();

    void setSyncedText(String syncText);

    ElveLioListView getListView();
}
