/*
 * Lets the user enter a sample width and height, or pick a stored sample that fills and locks both
 * inputs, and reports the size to NorsalinContract. Two subscriptions run while the view exists.
 * Contract sample updates set example values and clamp the inputs. A feature unlock stream shows
 * or hides the sample list and, when true, loads pending samples into it. Each text change or
 * selection goes through notifySizeChanged, which pushes the size to the contract and, when no
 * sample is selected, to the adapter.
 */
package app.norsalin;

import util.MainThreadScheduler;

import app.binding.NumberInputBinding;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import repository.TechniqueRepository;

import com.draveno.wooltasia.android.WooltasiaNumberInput;
import com.draveno.wooltasia.android.ShowcaseHelper;
import com.draveno.wooltasia.common.entity.Sample;
import com.draveno.wooltasia.norsalin.SampleUpdate;
import com.draveno.wooltasia.norsalin.NorsalinContract;
import com.draveno.wooltasia.samples.SampleStore;
import com.draveno.wooltasia.tutorial.TutorialService;

import app.elvelio.ElveLioFeature;

import io.reactivex.BackpressureStrategy;
import io.reactivex.disposables.Disposable;
import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;
import org.reactivestreams.Publisher;

import java.util.UUID;

import app.resources.PrimaryResourceIds;

import indicator.RectIndicator;

import app.rx.DisposableUtils;

import app.text.TextWatcher2;

import app.log.AppLogger;

import pixels.PixelSizeProvider;

public class SampleFragment extends NorsalinFragment {
    private NumberInputBinding binding;
    /**
     * Manual input captured when a sample is first selected; both fields are null while no sample
     * is selected.
     */
    private Integer savedInputX, savedInputY;
    /**
     * Id of the selected sample, or null while the inputs are in manual mode.
     */
    private UUID selectedSampleId = null;

    private Disposable sampleSubscription;
    private Disposable updateSubscription;

    private SampleAdapter adapter;

    @NonNull
    public static NorsalinFragment newInstance() {
        return new SampleFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        final View root = inflater.inflate(PrimaryResourceIds.samplePage, container, false);
        binding = NumberInputBinding.bind(root);

        subscribeUpdates();
        setupList();
        // From here on, each text change in either input calls notifySizeChanged.
        attachWatcher(binding.firstInput);
        attachWatcher(binding.secondInput);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both subscriptions end with the view, because their handlers write to binding and
        // adapter.
        DisposableUtils.disposeAll(updateSubscription, sampleSubscription);
    }

    @Override
    public void onResume() {
        super.onResume();

        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Posted, so the divider has been laid out and the indicator gets its size.
        binding.divider.post(() -> ShowcaseHelper.showStep(activity, appContext, TutorialService.TutorialStep.SETUP_SAMPLE, binding.divider)
                .setIndicator(new RectIndicator(binding.divider.getWidth(), binding.divider.getHeight()))
                .setPadding(24)
                .show());
    }

    private void attachWatcher(@NonNull WooltasiaNumberInput input) {
        input.setTextWatcher(new TextWatcher2() {
            @Override
            public void onTextChanged(String s) {
                SampleFragment.this.notifySizeChanged();
            }
        });
    }

    private void setupList() {
        Context context = getContext();
        if (context == null) {
            // Thrown when the fragment has no context, that is when it is not attached, since the
            // layout manager below needs one.
            throw new RuntimeException("wrong fragment initialization");
        }
        adapter = new SampleAdapter(appContext);
        adapter.setOnSampleSelectedListener(this::onSampleSelected);

        final RecyclerView recyclerView = binding.recyclerView;
        recyclerView.setAdapter(adapter);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        TechniqueRepository repository = appContext.getService(TechniqueRepository.class);
        // The subscription work runs on the io scheduler. Each Boolean first sets list visibility
        // on the main thread; samples then load, and each one is appended on the main thread.
        sampleSubscription = repository.observeFeatureUnlocked(ElveLioFeature.class)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .doOnNext(this::setListVisible)
                .flatMap(this::loadSamples)
                .observeOn(MainThreadScheduler.get())
                .subscribe(this::showSample, AppLogger::logThrowable);
    }

    private void subscribeUpdates() {
        NorsalinContract service = appContext.getService(NorsalinContract.class);
        updateSubscription = service.sampleUpdates()
                .toFlowable(BackpressureStrategy.LATEST)
                .observeOn(MainThreadScheduler.get())
                .subscribe(this::applyUpdate, AppLogger::logThrowable);
    }

    private void onSampleSelected(@Nullable Sample sample) {
        if (sample != null) {
            binding.firstInput.setEnabled(false);
            binding.secondInput.setEnabled(false);

            // remember the manual input so it can be restored when the sample is deselected
            if (selectedSampleId == null) {
                savedInputX = binding.firstInput.getInteger();
                savedInputY = binding.secondInput.getInteger();
            }

            // Switching from one sample to another keeps the manual values saved for the first
            // one, because they are captured only while selectedSampleId is null.
            selectedSampleId = sample.getId();

            binding.firstInput.setNumber(sample.getUnitSampleX());
            binding.secondInput.setNumber(sample.getUnitSampleY());
            NorsalinContract norsalinContract = appContext.getService(NorsalinContract.class);
            norsalinContract.selectSample(sample);
            // With selectedSampleId now set, this sends the sample's size to the contract but
            // leaves the adapter's size unchanged.
            notifySizeChanged();
        } else {
            binding.firstInput.setEnabled(true);
            binding.secondInput.setEnabled(true);

            // Clearing when no sample was selected only re-enables the inputs and keeps their
            // text.
            if (selectedSampleId != null) {
                selectedSampleId = null;

                binding.firstInput.setNumber(savedInputX);
                binding.secondInput.setNumber(savedInputY);

                savedInputX = savedInputY = null;
            }
        }
    }

    private void setListVisible(Boolean loggedIn) {
        // GONE hides the list without keeping its space.
        binding.recyclerView.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
    }

    private Publisher<Sample> loadSamples(Boolean loggedIn) {
        if (!loggedIn) {
            // When false, no samples load and the list keeps what it already shows.
            return Flowable.empty();
        }
        SampleStore sampleStore = appContext.getService(SampleStore.class);
        return sampleStore.getPendingSamples()
                .flatMapPublisher(Flowable::fromIterable);
    }

    private void showSample(@NonNull Sample sample) {
        adapter.addSample(sample);
    }

    private void applyUpdate(@NonNull SampleUpdate update) {
        final PixelSizeProvider pixelSizeProvider = update.getPixelSizeProvider();
        if (!(pixelSizeProvider instanceof Sample)) {
            // Any provider other than a Sample throws, since the code below reads the sample's
            // unit values.
            throw new AssertionError(String.format("pixelSizeProvider must be of type <%s>", Sample.class));
        }
        Sample sample = (Sample) pixelSizeProvider;

        SampleUpdate.Type updateType = update.getUpdateType();
        // Example: CLAMP_X_Y sets both flags and overwrites both inputs, CLAMP_Y overwrites only
        // the second input, and any other type only seeds example values.
        boolean clampX = updateType == SampleUpdate.Type.CLAMP_X || updateType == SampleUpdate.Type.CLAMP_X_Y;
        boolean clampY = updateType == SampleUpdate.Type.CLAMP_Y || updateType == SampleUpdate.Type.CLAMP_X_Y;

        // Each input's example value is set once, from the first update, and later updates leave
        // it as it is.
        if (!binding.firstInput.hasExampleValue()) {
            binding.firstInput.setExampleValue(sample.getUnitSampleX());
        }

        if (!binding.secondInput.hasExampleValue()) {
            binding.secondInput.setExampleValue(sample.getUnitSampleY());
        }

        if (clampX) {
            binding.firstInput.setNumber(sample.getUnitSampleX());
        }

        if (clampY) {
            binding.secondInput.setNumber(sample.getUnitSampleY());
        }
    }

    private void notifySizeChanged() {
        Integer width = binding.firstInput.getInteger();
        Integer height = binding.secondInput.getInteger();
        // width and height may be null for empty inputs and are passed on unchanged.
        if (selectedSampleId == null && adapter != null) {
            adapter.setSize(width, height);
        }

        NorsalinContract service = appContext.getService(NorsalinContract.class);
        Integer[] dimension = { width, height };
        // The contract gets the size on every change, whether or not a sample is selected.
        service.setSampleSize(dimension);
    }
}
