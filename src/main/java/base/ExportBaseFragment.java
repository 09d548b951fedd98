/*
 * Forwards the export page's loading, message and button state to the activity when that activity
 * is an ExportProjectView. When the page is not attached to one, these calls do nothing. The
 * fragment also creates its view adapter through ViewAdapterFactory, keeps it for getViewAdapter,
 * and releases it in onDestroy before the base class tears down.
 */
package base;

import androidx.fragment.app.FragmentActivity;

import app.log.AppLogger;
import app.screen.ScreenLifecycle;
import app.screen.ViewAdapterFactory;

import com.draveno.wooltasia.android.BaseFragment;
import com.draveno.wooltasia.common.context.AppContext;

import exporting.ExportProjectView;

/**
 * Fragment of an export page. The loading state, message and export button it is given are the
 * ones of the export screen that holds the page.
 */
public abstract class ExportBaseFragment extends BaseFragment implements ExportBaseView {

    /**
     * Null until createViewAdapter runs; getViewAdapter returns whichever adapter was created
     * last.
     */
    private ScreenLifecycle viewAdapter;

    /**
     * The export screen, or null while the page is not attached to one.
     */
    private ExportProjectView getExportScreen() {
        FragmentActivity activity = getActivity();
        // getActivity is null while the fragment is detached, and instanceof is false for null, so
        // this returns null in that case as well.
        return activity instanceof ExportProjectView ? (ExportProjectView) activity : null;
    }

    @Override
    public void setLoading(boolean loading) {
        ExportProjectView host = getExportScreen();
        if (host != null) {
            host.setLoading(loading);
        }
    }

    @Override
    public void resetState() {
        ExportProjectView host = getExportScreen();
        if (host != null) {
            // Clears the message text and then hides the message.
            host.showMessage(null);
            host.setMessageVisible(false);
        }
    }

    @Override
    public void setErrorVisible(boolean visible) {
        ExportProjectView host = getExportScreen();
        if (host != null) {
            host.setMessageVisible(visible);
        }
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {
        ExportProjectView host = getExportScreen();
        if (host != null) {
            host.setExportEnabled(enabled);
        }
    }

    @Override
    public void showLoading() {
        setLoading(true);
    }

    @Override
    public void hideLoading() {
        setLoading(false);
        // Only hiding the loading state animates the content; showLoading does not.
        animateContentChange();
    }

    @Override
    public void showError(String flag, boolean show) {
        // Only logs the flag and leaves the host's message untouched, e.g. showError("x", true)
        // logs "add flag <x>".
        AppLogger.logDebug("%s flag <%s>", show ? "add" : "remove", flag);
    }

    @Override
    public ScreenLifecycle createViewAdapter(AppContext context) {
        viewAdapter = ViewAdapterFactory.createViewAdapter(this, context);
        return viewAdapter;
    }

    @Override
    public ScreenLifecycle getViewAdapter() {
        return viewAdapter;
    }

    @Override
    public void attachView() {
    }

    @Override
    public void onDestroy() {
        // Releases the adapter registered for this fragment before the base class's onDestroy
        // runs.
        ViewAdapterFactory.releaseViewAdapter(this);
        super.onDestroy();
    }
}
