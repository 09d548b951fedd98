/*
 * Shows and edits a two-value format size in the unit chosen in the preferences, while
 * NorsalinContract holds the size in centimeters. onCreateView loads the unit first. It then
 * subscribes to the contract's format size and fills the two inputs, converting each value to the
 * user's unit. Edits flow back through saveValues, which converts both inputs to centimeters when
 * an input loses focus or its done action fires. A horizontal unit list and a tutorial step posted
 * on resume complete the page.
 */
package app.norsalin;

import util.MainThreadScheduler;

import app.binding.NumberInputFormBinding;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.draveno.wooltasia.android.WooltasiaNumberInput;
import com.draveno.wooltasia.android.ShowcaseHelper;
import com.draveno.wooltasia.core.math.metric.Unit;
import com.draveno.wooltasia.norsalin.NorsalinActivity;
import com.draveno.wooltasia.norsalin.NorsalinContract;
import com.draveno.wooltasia.settings.PreferenceScreenContract;
import com.draveno.wooltasia.tutorial.TutorialService;

import app.resources.PrimaryResourceIds;

import indicator.RectIndicator;

import io.reactivex.disposables.Disposable;

import pixels.DecimalUtils;

import app.rx.DisposableUtils;

import app.log.AppLogger;
import app.log.Formatter;

public class FormatFragment extends NorsalinFragment {
    private Unit unit;
    private NumberInputFormBinding binding;
    private Disposable subscription = null;

    public static NorsalinFragment newInstance() {
        return new FormatFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View root = inflater.inflate(PrimaryResourceIds.formatPage, container, false);
        binding = NumberInputFormBinding.bind(root);
        // loadUnit must run before subscribeConversions, because applyConversion and saveValues
        // convert with unit.
        loadUnit();
        subscribeConversions();
        setupUnitList();
        return root;
    }

    private void refreshInputs() {
        setupInput(binding.secondInput);
        setupInput(binding.firstInput);
    }

    private void setupInput(WooltasiaNumberInput input) {
        input.setOnFocusChangeListener(this::onFocusChanged);
        input.setActionDoneListener(this::onDoneAction);
    }

    private void setupUnitList() {
        FormatAdapter unitAdapter = new FormatAdapter(appContext);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.recyclerView.setAdapter(unitAdapter);
    }

    private void subscribeConversions() {
        NorsalinContract norsalinContract = appContext.getService(NorsalinContract.class);
        subscription = norsalinContract.formatSize()
                .observeOn(MainThreadScheduler.get())
                .subscribe(this::applyConversion, AppLogger::logThrowable);
    }

    private void loadUnit() {
        PreferenceScreenContract preferenceScreenContract = appContext.getService(PreferenceScreenContract.class);
        // blockingFirst holds the calling thread, here the main thread, until the settings emit
        // once; the cast requires that first item to be a Unit.
        this.unit = (Unit) preferenceScreenContract.getSettings().blockingFirst();

        final Formatter formatter = appContext.getService(Formatter.class);
        final String unitName = formatter.formatUnit(unit);
        // The title and the subtitle both show the same formatted unit name.
        binding.titleView.setText(unitName);
        binding.subtitleView.setText(unitName);
    }

    private void onFocusChanged(View view, boolean hasFocus) {
        // Gaining focus needs no save; only leaving an input commits its value.
        if (hasFocus) {
            return;
        }
        saveValues();
    }

    private void onDoneAction(TextView view) {
        saveValues();
    }

    // sizes arrive in centimeters and are shown in the user's unit
    private void applyConversion(float[] size) {
        // Index 0 goes to secondInput and index 1 to firstInput; saveValues builds its array in
        // the same order, so each value returns to the slot it came from.
        binding.secondInput.setNumberSilent(DecimalUtils.floorToDecimals(Unit.convertTo(unit, size[0]), 2));
        binding.firstInput.setNumberSilent(DecimalUtils.floorToDecimals(Unit.convertTo(unit, size[1]), 2));
        // Focus and done listeners are attached only here, after the first size arrives, so no
        // save can happen before the inputs hold converted values; each later emission sets them
        // again.
        refreshInputs();
    }

    private void saveValues() {
        NorsalinContract norsalinContract = appContext.getService(NorsalinContract.class);
        // An empty or unparsable input is saved as 0 centimeters, through the 0 fallback given to
        // parseFloatOr.
        norsalinContract.setFormatSize(new float[]{
                Unit.convert(unit, Unit.CENTIMETER, binding.secondInput.parseFloatOr(0.f)),
                Unit.convert(unit, Unit.CENTIMETER, binding.firstInput.parseFloatOr(0.f))
        });
    }

    private void showTutorial() {
        // Assumes the host is a NorsalinActivity. Any other host throws ClassCastException.
        NorsalinActivity activity = (NorsalinActivity) getActivity();
        // getActivity is null once the fragment is detached, and then no tutorial step is shown.
        if (activity == null) {
            return;
        }
        // The indicator is a rectangle the size of the divider with padding 24, and the host's
        // showFormatTutorial runs as the step's callback.
        ShowcaseHelper.showStepWithCallback(activity, appContext, TutorialService.TutorialStep.SETUP_FORMAT, binding.divider, activity::showFormatTutorial)
                .setIndicator(new RectIndicator(binding.divider.getWidth(), binding.divider.getHeight()))
                .setPadding(24)
                .show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        DisposableUtils.dispose(subscription);
    }

    @Override
    public void onResume() {
        super.onResume();

        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Posting defers the tutorial until after the divider's layout pass, so showTutorial reads
        // its real width and height.
        binding.divider.post(this::showTutorial);
    }
}
