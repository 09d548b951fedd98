/*
 * Lets the user tune image filter settings with four steppers tied to the ImageFilterController
 * service. At first only the strength stepper is wired. A settings load from UserService, observed
 * on the main thread, wires the contrast, brightness and unsharp mask steppers and makes them
 * visible when it emits true. onViewCreated seeds each stepper from the controller's current
 * values. onValueChanged writes stepper moves back, converting between the stepper ranges and the
 * filter ranges with mirrored remap calls.
 */
package app.norsalin;

import util.MainThreadScheduler;

import app.binding.StepperScrollBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draveno.wooltasia.android.widget.WidgetStepper;
import com.draveno.wooltasia.logic.bitmap.ImageFilterController;
import com.draveno.wooltasia.user.BaseUserService;
import com.draveno.wooltasia.user.UserService;

import app.resources.PrimaryResourceIds;

import app.rx.DisposableUtils;
import app.rx.MathUtils;

import app.log.AppLogger;

import io.reactivex.disposables.Disposable;

public class FilterFragment extends NorsalinFragment implements WidgetStepper.OnValueChangedListener {
    private StepperScrollBinding binding;
    private Disposable subscription;

    public static NorsalinFragment newInstance() {
        return new FilterFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        View root = layoutInflater.inflate(PrimaryResourceIds.filterPage, viewGroup, false);
        // binding must be set before the subscription below, because its result handler reads the
        // steppers.
        binding = StepperScrollBinding.bind(root);
        // Only the strength stepper listens from the start; the other three get this listener in
        // showControls.
        binding.thirdStepper.setOnValueChangedListener(FilterFragment.this);

        UserService userService = appContext.getService(UserService.class);
        // A new subscription is made each time the view is created and is disposed in
        // onDestroyView, so a late result cannot touch the binding of a destroyed view.
        subscription = userService.loadSettings()
                .observeOn(MainThreadScheduler.get())
                .subscribe(loggedIn -> showControls((Boolean) loggedIn), error -> handleError((Throwable) error));

        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        DisposableUtils.dispose(subscription);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Strength is passed through unconverted; the other three values are remapped from their
        // filter range into the stepper range.
        ImageFilterController imageFilterController = appContext.getService(ImageFilterController.class);
        // stepper values run from -100 to 100 (or 0 to 100), the filter values use their own ranges
        binding.thirdStepper.setValue(imageFilterController.getStrength());
        // The cast to int truncates toward zero, so a remapped 49.9 shows on the stepper as 49.
        binding.secondStepper.setValue((int) MathUtils.remap(imageFilterController.getContrast(), 0.25f, 1.75f, -100.0f, 100.0f));
        binding.firstStepper.setValue((int) MathUtils.remap(imageFilterController.getBrightness(), -1.0f, 1.0f, -100.0f, 100.0f));
        binding.fourthStepper.setValue((int) MathUtils.remap(imageFilterController.getUnsharpMask(), 0.0f, 1.0f, 0.0f, 100.0f));
    }

    private void showControls(Boolean loggedIn) {
        // Nothing happens on false, so the three extra steppers stay unwired and keep the
        // visibility the layout gives them.
        if (loggedIn) {
            binding.secondStepper.setOnValueChangedListener(this);
            binding.secondStepper.setVisibility(View.VISIBLE);

            binding.firstStepper.setOnValueChangedListener(this);
            binding.firstStepper.setVisibility(View.VISIBLE);

            binding.fourthStepper.setOnValueChangedListener(this);
            binding.fourthStepper.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onValueChanged(WidgetStepper widgetStepper, int value) {
        ImageFilterController imageFilterController = appContext.getService(ImageFilterController.class);
        // Steppers are matched by identity against the binding fields, one branch each; a stepper
        // that matches none changes nothing.
        if (widgetStepper == binding.thirdStepper) {
            imageFilterController.setStrength(value);
        }
        if (widgetStepper == binding.secondStepper) {
            // Contrast maps the stepper's -100..100 onto 0.25..1.75, the reverse of the conversion
            // in onViewCreated, so with a linear remap stepper 0 stands for contrast 1.0.
            imageFilterController.setFilterValue("contrast", MathUtils.remap(value, -100.0f, 100.0f, 0.25f, 1.75f));
        }
        if (widgetStepper == binding.firstStepper) {
            imageFilterController.setFilterValue("brightness", MathUtils.remap(value, -100.0f, 100.0f, -1.0f, 1.0f));
        }
        if (widgetStepper == binding.fourthStepper) {
            imageFilterController.setFilterValue("unsharp_mask", MathUtils.remap(value, 0.0f, 100.0f, 0.0f, 1.0f));
        }
    }

    private static void handleError(Throwable throwable) {
        // A not-logged-in error is expected and is not logged, and it leaves only the strength
        // stepper active; every other error goes to AppLogger.
        if (!(throwable instanceof BaseUserService.UserNotLoggedInException)) {
            AppLogger.logThrowable(throwable);
        }
    }
}
