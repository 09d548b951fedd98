/*
 * Presents a pixel-grid selection by turning each SelectionState into widget properties through
 * abstract setters that subclasses implement, and passes check, focus and uncheck clicks on to the
 * attached grid view. Calls must come in order: attach() sets the view, then bindProject() stores
 * the valtanex and subscribes this observer to the view's click subject.
 * initForWorkingTypeFeature() supplies the selector, and until then update() changes nothing.
 * bindProject() delivers clicks after a 20 ms debounce on the main-thread scheduler, and dispose()
 * releases that subscription. Stream errors are logged, and completion is ignored.
 */
package app.editor;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.PaletteColor;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.common.project.model.Valtanex;
import com.draveno.wooltasia.pixelgrid.selection.Selection;
import com.draveno.wooltasia.pixelgrid.selection.SelectionNavigator;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import app.log.AppLogger;
import io.reactivex.Observer;
import app.rx.DisposableUtils;
import util.MainThreadScheduler;
import options.GridOptionsProvider;

public abstract class AbstractPixelGridPresenter implements PixelGridPresenter, Observer {
    protected AppContext context;
    /**
     * Disposable of the click subscription made in bindProject(), which dispose() releases.
     */
    private Disposable subscription;
    /**
     * Null until bindProject(); isFuseBeads() switches on it and update() reads it in its active
     * branch.
     */
    protected Valtanex valtanex;
    /**
     * Null until initForWorkingTypeFeature(); getSelector() throws while it is null, and
     * hasSelector() lets update() return early instead.
     */
    private SelectionNavigator selector;
    /**
     * Set by attach(); the click methods and bindProject() throw while it is null.
     */
    protected PixelGridView pixelGrid;

    protected abstract void setCheckable(boolean checkable);

    protected abstract void setCountText(String countText);

    protected abstract void setEnabled(boolean enabled);

    protected abstract void setFocusable(boolean focusable);

    protected abstract void setFuseVisible(boolean fuseVisible);

    protected abstract void setIconRes(int iconRes);

    protected abstract void setIconText(String iconText);

    protected abstract void setLabel(String label);

    protected abstract void setName(String name);

    protected abstract void setVisible(boolean visible);

    protected abstract void setColor(int color);

    @Override
    public void onComplete() {
    }

    /**
     * True when the selector is not ready, or when it is ready and the selection is not
     * single-sided. With a ready selector exactly one of this and isFullSelectionAllowed() holds;
     * with an unready one both do. Throws through getSelector() if no selector is set.
     */
    protected boolean isPartialSelectionAllowed(Selection selection) {
        SelectionNavigator selector = getSelector();
        return (!selection.isSingleSided() && selector.isReady()) || !selector.isReady();
    }

    /**
     * True when the selector is not ready, or when it is ready and the selection is single-sided.
     */
    protected boolean isFullSelectionAllowed(Selection selection) {
        SelectionNavigator selector = getSelector();
        return (selection.isSingleSided() && selector.isReady()) || !selector.isReady();
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        this.subscription = disposable;
    }

    /**
     * Reads an ARGB int with blue in bits 0-7, green in 8-15 and red in 16-23, ignoring alpha.
     * Each channel is scaled to 0..1 and the weights add up to 1, so the result stays in 0..1;
     * 0xFF808080 gives about 0.502.
     */
    protected float luminance(int color) {
        float b = ((float) (color & 255)) / 255.0f;
        float g = ((float) ((color >> 8) & 255)) / 255.0f;
        float r = ((float) ((color >> 16) & 255)) / 255.0f;
        return (0.299f * r) + (0.587f * g) + (b * 0.114f);
    }

    protected SelectionNavigator getSelector() {
        if (this.selector != null) {
            return this.selector;
        }
        throw new RuntimeException("selector may not be accessed before it was set via initForWorkingTypeFeature()");
    }

    /**
     * Threshold is 0.5, so black (0.0) is dark and white (1.0) is not; mid grey 0xFF808080 at
     * about 0.502 just misses and counts as light.
     */
    protected boolean isDark(int col) {
        return luminance(col) < 0.5f;
    }

    public AbstractPixelGridPresenter(AppContext context) {
        this.context = context;
    }

    /**
     * Other handicrafts also hide the fuse control as a side effect. Needs bindProject() first,
     * because switching on a null valtanex throws.
     */
    protected boolean isFuseBeads() {
        switch (this.valtanex) {
            case FUSE_BEADS:
                return true;
            default:
                setFuseVisible(false);
                return false;
        }
    }

    /**
     * The view is set by attach(), not by a method called init().
     */
    public void clickUncheck() {
        if (this.pixelGrid == null) {
            throw new RuntimeException("please call init() first!");
        }
        System.out.println("click uncheck");
        this.pixelGrid.clickUncheck();
    }

    /**
     * Needs bindProject() first, because the active branch reads valtanex.
     */
    public void update(SelectionState state) {
        // Without a selector no widget property is touched at all.
        if (!hasSelector()) {
            return;
        }
        Selection selection = state.getSelection();
        PaletteColor colorEntity = state.getEntity();
        Boolean scheduled = state.getActive();
        // A null active flag counts as inactive; the widget is then shown only for an existing,
        // active selection.
        if (scheduled == null || !scheduled.booleanValue()) {
            setVisible(selection != null && selection.active);
            setCheckable(false);
            setFocusable(false);
            return;
        } else if (selection == null || colorEntity == null) {
            setCheckable(false);
            setFocusable(false);
            setVisible(selection != null && selection.active);
            setEnabled(false);
            return;
        } else {
            // Forcing full alpha keeps the color opaque for the darkness check and for setColor(),
            // e.g. 0x00336699 becomes 0xFF336699.
            int color = withAlpha(colorEntity.color, 255);
            // The icon resource is chosen by whether the opaque color is dark.
            setIconRes(isDark(color) ? 7 : 8);
            setCountText(String.valueOf(selection.getPointCount()));
            setName(colorEntity.name);
            setColor(color);
            // The label format string comes from the valtanex, so bindProject() must have run
            // before this branch.
            setLabel(this.context.getStringFormatted(this.valtanex.getPixelGridPixelTypeResId(), selection.getPointCount()));
            // For any other valtanex, isFuseBeads() has already hidden the fuse control; the else
            // branch hides it again.
            if (isFuseBeads()) {
                setFuseVisible(true);
                setIconText(colorEntity.getColorId());
            } else {
                setFuseVisible(false);
            }
            setEnabled(true);
            // Checkability and focusability follow the selection rules above, which depend on
            // whether the selector is ready.
            setCheckable(isFullSelectionAllowed(selection));
            setFocusable(isPartialSelectionAllowed(selection));
            setVisible(false);
            return;
        }
    }

    public void clickFocus() {
        if (this.pixelGrid == null) {
            throw new RuntimeException("please call init() first!");
        }
        System.out.println("click focus");
        this.pixelGrid.clickFocus();
    }

    /**
     * Called from doOnSubscribe; onSubscribe() then also writes the field, so it ends up holding
     * the disposable passed to the observer.
     */
    private void setSubscription(Disposable subscription) {
        this.subscription = subscription;
    }

    @Override
    public void initForWorkingTypeFeature(GridOptionsProvider gridOptionsProvider) {
        // Once set, update() stops returning early and getSelector() stops throwing.
        this.selector = gridOptionsProvider.getSelector();
    }

    @Override
    public final void bindProject(Project project) {
        // valtanex is stored before the pixelGrid check, so it changes even when this call
        // throws.
        this.valtanex = project.getValtanex();
        // The valtanex assignment above has already happened when this throws.
        if (this.pixelGrid == null) {
            throw new RuntimeException("pixelGrid must be set first!");
        }
        // Debounce passes on a click only after 20 ms without a newer one, so a rapid burst
        // arrives as its last event, on the main thread. Each call subscribes again, and the field
        // keeps only the newest disposable.
        this.pixelGrid.getClickSubject().debounce(20L, TimeUnit.MILLISECONDS).observeOn(MainThreadScheduler.get())
                .doOnSubscribe(disposable -> setSubscription((Disposable) disposable)).subscribe(this);
    }

    protected boolean hasSelector() {
        return this.selector != null;
    }

    public void clickCheck() {
        if (this.pixelGrid == null) {
            throw new RuntimeException("please call init() first!");
        }
        System.out.println("click check");
        this.pixelGrid.clickCheck();
    }

    @Override
    public void dispose() {
        DisposableUtils.dispose(this.subscription);
    }

    @Override
    public void onError(Throwable e) {
        // In RxJava a stream ends after onError, so no more clicks arrive unless bindProject()
        // subscribes again.
        AppLogger.logThrowable(e);
    }

    /**
     * Alpha must be 0..255; the mask 16777215 keeps the low 24 RGB bits and the shifted alpha
     * fills the top byte, e.g. 0x80123456 with 255 gives 0xFF123456.
     */
    protected int withAlpha(int baseColor, int alphaValue) {
        if (alphaValue < 0 || alphaValue > 255) {
            throw new IllegalArgumentException("alpha must be between 0 and 255.");
        }
        return (baseColor & 16777215) | (alphaValue << 24);
    }

    @Override
    public void attach(PixelGridView pixelGrid) {
        // Must run before bindProject() and the click methods, which all need this view.
        this.pixelGrid = pixelGrid;
    }
}
