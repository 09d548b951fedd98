/*
 * Holds the pixel-grid settings shared by the palette list and the renderer views. Grid and bead
 * toggles are published through a BehaviorSubject. Grid opacity and bead brightness are saved in
 * preferences and pushed to every registered ZoomListener. A map stores visibility per color id.
 * onProjectChanged rebuilds the palette cells from the project's sorted palette indices.
 * createProjectTask sets up a fresh project's selection and then saves it through ProjectService.
 */
package com.draveno.wooltasia.pixelgrid;

import android.content.SharedPreferences;

import com.draveno.wooltasia.common.Handedness;
import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Color2;
import com.draveno.wooltasia.common.entity.PaletteIndex;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.common.project.ProjectService;

import app.editor.BooleanFlags;
import app.editor.ZoomListener;

import app.log.ListenerRegistry;

import color.PaletteRepository;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class PixelGridModelImpl extends ListenerRegistry implements GridSettingsModel {
	private UUID projectId;
	/**
	 * Flag one is the grid layer and flag two the bead layer. The same mutable object is
	 * re-emitted on each change, so subscribers hold this instance rather than a copy.
	 */
	private final BooleanFlags toggles = new BooleanFlags();
	private float opacity;
	private float brightness;
	private final List<ZoomListener> views = new ArrayList<>();
	private final List<PaletteCell> palette = new ArrayList<>();
	/**
	 * An absent id reads as hidden in hasFeature, and onProjectChanged adds each new color as
	 * visible.
	 */
	private final Map<String, Boolean> colorVisibility = new ConcurrentHashMap<>();
	/**
	 * The subject starts with toggles, so a new subscriber gets the current flags at once.
	 */
	private final BehaviorSubject<BooleanFlags> stateSubject = BehaviorSubject.createDefault(toggles);

	public PixelGridModelImpl(AppContext wtContext) {
		super(wtContext);
		// The defaults 0.66 and 0.45 apply until a setter has stored a value.
		opacity = wtContext.getPreferences().getFloat("pixelgrid.opacity", 0.66f);
		brightness = wtContext.getPreferences().getFloat("pixelgrid.board_brightness", 0.45f);
	}

	private MaybeSource createProjectUpdate(Project it) {
		final ProjectService service = (ProjectService)wtContext.getService(ProjectService.class);
		return service.updateProject(it).toMaybe();
	}
	private void applyBrightness(ZoomListener view) {
		view.setZoom(brightness);
	}
	private void applyOpacity(ZoomListener view) {
		view.setScale(opacity);
	}

	/**
	 * A checked exception thrown by a view is rethrown unchecked, which stops the loop at the
	 * first failing view.
	 */
	private void forEachView(Consumer action) {
		for (ZoomListener view: views) {
			try {
				action.accept(view);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}

	@Override
	public void reset() {
	}

	@Override
	public void setGridVisible(boolean state) {
		toggles.setFlagOne(state);
		stateSubject.onNext(toggles);
	}

	@Override
	public boolean toggleBeads() {
		// Returns the flag after the flip: hidden beads become visible and true is returned.
		setBeadsVisible(!toggles.getFlagTwo());
		return toggles.getFlagTwo();
	}

	@Override
	public float getGridOpacity() {
		return opacity;
	}

	@Override
	public void setBeadOpacity(float glow) {
		// The value is clamped to 0..1 before saving, so 1.4 stores 1 and -0.2 stores 0. apply
		// writes asynchronously, and each view then gets the value through setZoom.
		this.brightness = Math.min(Math.max(glow, 0f), 1f);
		final SharedPreferences.Editor sp = wtContext.getPreferences().edit();
		sp.putFloat("pixelgrid.board_brightness", this.brightness).apply();
		forEachView(view -> applyBrightness((ZoomListener) view));
	}

	@Override
	public void setBeadsVisible(boolean state) {
		toggles.setFlagTwo(state);
		stateSubject.onNext(toggles);
	}

	@Override
	public BehaviorSubject<BooleanFlags> getStateSubject() {
		return stateSubject;
	}

	@Override
	public boolean toggleGrid() {
		setGridVisible(!toggles.getFlagOne());
		return toggles.getFlagOne();
	}

	@Override
	public Maybe createProjectTask(Project proj) {
		// initSelection runs before the update, so its selection edits are saved along with the
		// project. If it throws, the Maybe ends in error without updating.
		return Maybe.just(proj)
			.doOnSuccess(item -> initSelection((Project) item))
			.flatMap(item -> createProjectUpdate((Project) item));
	}

	@Override
	public void setPreference(String colorId, boolean visible) {
		colorVisibility.put(colorId, visible);
	}

	@Override
	public int[] getGridSize(Project data) {
		// Colors come out in the sorted palette order, with one repository lookup per index.
		final List<PaletteIndex> palette = getSortedPaletteIndices(data);
		final int[] colors = new int[palette.size()];
		for (int i = 0; i < palette.size(); i++) {
			final Color2 color = ((PaletteRepository)wtContext.getService(PaletteRepository.class))
				.fetchProject(palette.get(i).colorId);
			colors[i] = color.colorInt;
		}
		return colors;
	}

	@Override
	public int getCurrentIndex() {
		return palette.size();
	}

	@Override
	public boolean hasFeature(String colorId) {
		if (!colorVisibility.containsKey(colorId)) return false;
		// Checking containsKey first avoids unboxing a null for an unknown id.
		return colorVisibility.get(colorId);
	}

	@Override
	public float getBeadOpacity() {
		return brightness;
	}

	@Override
	public boolean isSelected(int position) {
		// Positions out of range, including any position while the palette is still empty, return
		// false instead of throwing.
		if (position >= 0 && position < palette.size()) {
			return hasFeature(palette.get(position).getPaletteIndex().getColorId());
		}
		return false;
	}

	@Override
	public int[] getCellIndexes(Project data) {
		// The result follows the palette cached by the last onProjectChanged, not data: 1 marks a
		// visible color and 0 a hidden one.
		final int[] flags = new int[palette.size()];
		for (int i = 0; i < flags.length; i++) {
			final PaletteCell cell = palette.get(i);
			flags[i] = cell.isVisible() ? 1 : 0;
		}
		return flags;
	}

	public List<PaletteIndex> getPaletteIndices(Project data) {
		return getSortedPaletteIndices(data);
	}

	@Override
	public void onProjectChanged(Project it) {
		this.projectId = it.getId();
		// Clearing before refilling keeps positions in line with the new sorted order. The grid
		// flag takes the project's flipX value. Colors already in the map keep their stored
		// visibility.
		this.palette.clear();
		setGridVisible(it.getFlipX());
		for (PaletteIndex index: getPaletteIndices(it)) {
			this.palette.add(new PaletteCell(wtContext, index));
			if (!colorVisibility.containsKey(index.getColorId())) {
				colorVisibility.put(index.getColorId(), true);
			}
		}
	}

	public List<PaletteIndex> getSortedPaletteIndices(Project data) {
		final List<PaletteIndex> palettes = new ArrayList<>(data.getPaletteIndices());
		// A copy is sorted, so the project's own list keeps its order.
		Collections.sort(palettes, new PaletteIndex.ColorIndexComparator());
		return palettes;
	}

	@Override
	public PaletteCell getGridItem(int position) {
		return palette.get(position);
	}

	@Override
	public void addListener(ZoomListener view) {
		// Duplicate registrations are ignored. A new view is reset and then given the current
		// opacity through setScale and the current brightness through setZoom.
		if (views.contains(view)) return;
		views.add(view);
		view.reset();
		view.setScale(opacity);
		view.setZoom(brightness);
	}

	public void initSelection(Project data){
		// Only projects without progress are set up. The flags are re-emitted first. For PIXEL
		// builds, a left-handed start selects column 0 and a right-handed start selects sizeX
		// minus 1, row 0 in both cases; a width of 30 gives x 29. Fuse-bead projects also lose
		// every stored color visibility.
		if (data.hasProgress()) return;
		stateSubject.onNext(toggles);
		switch (wtContext.getVersion()) {
			case PIXEL:
				if (data.getValtanexTechnique() == null) {
					// PIXEL projects must carry a valtanex technique.
					throw new RuntimeException("workingType must not be null!");
				}
				final Handedness handedness = Handedness.valueByKey(data.valtanexTechnique.handedness);
				switch (handedness) {
					case LEFT_HANDED:
						data.selectionX = 0;
						data.selectionY = 0;
						break;
					case RIGHT_HANDED:
						data.selectionX = data.sizeX.intValue() - 1;
						data.selectionY = 0;
						break;
				}
				switch (data.getValtanex()) {
					case FUSE_BEADS:
						colorVisibility.clear();
						break;
				}
				break;
		}
	}

	@Override
	public void removeListener(ZoomListener view) {
		views.remove(view);
	}

	/**
	 * Loaded once a project has been handed over by onProjectChanged.
	 */
	@Override
	public boolean isLoaded() {
		return projectId != null;
	}

	/**
	 * The grid layer's flag, which the menu's grid toggle switches.
	 */
	@Override
	public boolean isGridVisible() {
		return toggles.getFlagOne();
	}

	@Override
	public boolean isEnabled() {
		return toggles.getFlagOne();
	}

	@Override
	public void setGridOpacity(float value) {
		// Clamped and saved the same way as brightness, then pushed to each view through setScale.
		this.opacity = Math.min(Math.max(value, 0f), 1f);
		wtContext.getPreferences().edit().putFloat("pixelgrid.opacity", this.opacity).apply();
		forEachView(view -> applyOpacity((ZoomListener) view));
	}

	@Override
	public boolean isActive() {
		return toggles.getFlagTwo();
	}

	@Override
	public void clearSelection() {
		// Resets each registered view. PaletteAdapter calls this after every toggle.
		forEachView(view -> ((ZoomListener) view).reset());
	}
}
