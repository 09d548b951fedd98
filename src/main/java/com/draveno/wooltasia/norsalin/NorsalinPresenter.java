package com.draveno.wooltasia.norsalin;

import com.draveno.wooltasia.common.Handedness;
import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.GridData;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.common.entity.Sample;
import com.draveno.wooltasia.common.entity.valtanex.ValtanexTechnique;
import com.draveno.wooltasia.common.project.ProjectService;
import com.draveno.wooltasia.common.project.model.Valtanex;
import com.draveno.wooltasia.logic.bitmap.ImageFilterController;
import com.draveno.wooltasia.samples.SampleLayoutParams;
import com.draveno.wooltasia.samples.model.JsonAggregatedProjectData;

import app.log.AppLogger;
import app.log.ListenerRegistry;
import app.log.TimingTracker;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pixels.PixelSizeProvider;

import app.rx.DisposableUtils;

import repository.TechniqueRepository;

import options.GridOptionsProvider;

import util.ByteRuns;
import util.MainThreadScheduler;

/**
 * Presenter for one project under setup at a time. createProject() replaces it, and the end of
 * saveProject() clears it again. ScaleView listeners registered here receive the slider progress.
 */
public class NorsalinPresenter extends ListenerRegistry implements NorsalinContract
{
	// current selected aspect ratio
	private AspectRatio selectedRatio = null;

	// clamped sample sizes entered by the user
	private Integer sampleX, sampleY;

	// used to calculate the slider position from and store internal bounds
	private FormatCalculator calculator;

	// current sample of the project
	private Sample sample;

	// project that is currently set up
	private Project project;

	private final NorsalinDataSource dataSource;

	/**
	 * Emits the clamped [width, height] format each time applyFormat runs.
	 */
	private final BehaviorSubject<float[]> formatSubject = BehaviorSubject.create();

	// is the sample input visible and needs to be filled out?
	private boolean sampleRequired = true;

	// subject to notify about sample changes
	private BehaviorSubject<SampleUpdate> sampleSubject = BehaviorSubject.create();

	/**
	 * Carries [maxX, maxY] from setProjectSize to sizeChanges().
	 */
	private final BehaviorSubject<int[]> sizeSubject = BehaviorSubject.create();

	// running load of the sample data
	private Disposable loadDisposable;

	/**
	 * Copy of the last size given to setLastSize. selectRatio does nothing while this is null.
	 */
	private float[] lastSize = null;
	/**
	 * Scale received before any FormatCalculator existed. It is applied once applyFormat builds
	 * the first one.
	 */
	private Float pendingScale = null;

	// selectable aspect ratios
	private final List<AspectRatio> ratios = Arrays.asList(
		new AspectRatio(1, 1),
		new AspectRatio(2, 1),
		new AspectRatio(3, 2),
		new AspectRatio(4, 3),
		new AspectRatio(5, 4),
		new AspectRatio(6, 5),
		new AspectRatio(16, 9),
		new AspectRatio(16, 10)
	);

	public NorsalinPresenter(final AppContext wtContext)
	{
		super(wtContext);
		dataSource = new NorsalinDataSource();
	}

	/**
	 * Converts the samples backend object to our model.
	 */
	private static Sample toSample(final SampleLayoutParams sample)
	{
		return new Sample(sample.getWidth(), sample.getHeight());
	}

	/**
	 * Fuse beads and pixel art get a 1 x 1 sample. Every other valtanex uses Sample's
	 * no-argument defaults.
	 */
	private Sample defaultSample(final Valtanex valtanex)
	{
		switch (valtanex)
		{
			case FUSE_BEADS:
			case PIXELART:
				return new Sample(1.0f, 1.0f);
			default:
				return new Sample();
		}
	}

	private Flowable<JsonAggregatedProjectData> loadCachedData(final Valtanex valtanex, final String technique)
	{
		// Must build the same key as cacheData, otherwise cached data is never found.
		final String key = String.format("norsalin.data.%s:%s", valtanex, technique);
		if (wtContext.getPreferences().contains(key))
		{
			final String json = wtContext.getPreferences().getString(key, "{}");
			return Flowable.just(wtContext.getGson().fromJson(json, JsonAggregatedProjectData.class));
		}
		return Flowable.error(new IllegalStateException("no cached norsalin data for " + key));
	}

	private Flowable<SampleLayoutParams> fetchData(final Valtanex valtanex, final String technique)
	{
		// fetch data from the server if possible
		return dataSource.fetchAggregatedData(valtanex, technique)
			// cache the data in the preferences
			.doOnSuccess(data -> saveData(valtanex, technique, data))
			.toFlowable()
			// fall back to the cached data
			.onExceptionResumeNext(loadCachedData(valtanex, technique))
			.subscribeOn(Schedulers.io())
			// convert to sample layout params
			.map(NorsalinPresenter::toData);
	}

	private void emitDefaultSample(final Valtanex valtanex, final FlowableEmitter<Sample> emitter)
	{
		emitter.onNext(defaultSample(valtanex));
		emitter.onComplete();
	}

	/**
	 * Expects project to be set. It receives the result of the load started in createProject.
	 */
	private void applySample(final Sample data)
	{
		sample = data;
		project.updateSample(sample);
		// notify ui about changes
		sampleSubject.onNext(new SampleUpdate(sample, SampleUpdate.Type.DEFAULT));
	}

	/**
	 * Completing sampleSubject ends every subscriber. Because project is cleared, getProject()
	 * throws until createProject runs again.
	 */
	private void finishProject(final Project project)
	{
		TimingTracker.stopTiming("project_setup_duration");
		sampleSubject.onComplete();
		this.project = null;
		sample = null;
		sampleX = null;
		sampleY = null;

		AppLogger.logDebug("project setup finished.");
	}

	/**
	 * Saves the sample data in the preferences.
	 */
	private void saveData(final Valtanex valtanex, final String technique, final JsonAggregatedProjectData data)
	{
		cacheData(valtanex, technique, data);
	}

	/**
	 * Converts the data transfer object to our sample layout params.
	 */
	private static SampleLayoutParams toData(final JsonAggregatedProjectData data)
	{
		final SampleLayoutParams result = new SampleLayoutParams();
		result.setStartX((float) data.getAveragePixelSizeX());
		result.setStartY((float) data.getAveragePixelSizeY());
		result.setWidth((float) data.getMedianPixelSizeX());
		result.setHeight((float) data.getMedianPixelSizeY());
		result.setColumnCount(data.getAverageSampleX());
		result.setRowCount(data.getAverageSampleY());
		result.setSpanX(data.getMedianSampleX());
		result.setSpanY(data.getMedianSampleY());
		return result;
	}

	/**
	 * Only reached from applyFormat, after calculator has been assigned.
	 */
	private void notifyScale(final ScaleView view)
	{
		// notify the views attached to the presenter about the current slider state
		view.onScale(calculator.getProgress());
	}

	@Override
	public BehaviorSubject<float[]> formatChanges()
	{
		return formatSubject;
	}

	@Override
	public Observable<int[]> sizeChanges()
	{
		return sizeSubject.observeOn(MainThreadScheduler.get());
	}

	@Override
	public List<AspectRatio> getRatios()
	{
		return ratios;
	}

	/**
	 * The running load is cancelled first, so a result for the previous project cannot reach
	 * applySample on the new one.
	 */
	@Override
	public Project createProject()
	{
		TimingTracker.startTiming("project_setup_duration");

		// cancel download if started
		DisposableUtils.dispose(loadDisposable);
		wtContext.getService(ImageFilterController.class).resetResultSubject();
		// reset default formats
		selectedRatio = null;
		// Old subscribers are completed before the subject is replaced, so none of them wait on a
		// subject that never emits again.
		if (!sampleSubject.hasComplete())
		{
			sampleSubject.onComplete();
		}
		// Holders of the previous subject stop getting updates and must call getSampleChanges()
		// again.
		sampleSubject = BehaviorSubject.create();
		// reset clamped sample values
		sampleX = null;
		sampleY = null;
		sample = null;
		// create a new project
		project = new Project();
		project.setPixelSizeX(0.5f);
		project.setPixelSizeY(0.5f);
		final Valtanex valtanex = getValtanex();
		final GridOptionsProvider technique = getTechnique();
		project.setValtanex(valtanex);
		project.setValtanexTechnique(new ValtanexTechnique(Handedness.RIGHT_HANDED, technique));
		// by default a sample is required
		sampleRequired = true;
		switch (valtanex)
		{
			case FUSE_BEADS:
				// fuse beads do not need a sample
				sampleRequired = false;
				break;
		}
		// Grid data must exist here, because setGridBytes throws without it.
		project.setGridData(new GridData());

		final NorsalinPresenter presenter = this;
		// The loaded or default sample reaches the project through applySample, and errors are
		// only logged. The disposable is kept so the next createProject can cancel it.
		loadDisposable = fetchData(valtanex, technique.getTechniqueKey())
			.map(NorsalinPresenter::toSample)
			.onErrorResumeNext(Flowable.<Sample>create(emitter -> presenter.emitDefaultSample(valtanex, emitter), BackpressureStrategy.LATEST))
			.onErrorReturnItem(defaultSample(valtanex))
			.observeOn(MainThreadScheduler.get())
			.subscribe(presenter::applySample, AppLogger::logThrowable);

		// Returned before the sample arrives, because the sample is applied asynchronously.
		return project;
	}

	@Override
	public void saveTechnique(final GridOptionsProvider technique)
	{
		wtContext.getPreferences().edit().putString("norsalin.valtanex.technique", technique.getTechniqueKey()).apply();
	}

	// stores the last size
	@Override
	public void setLastSize(final float[] size)
	{
		// Copies both values so later changes to the caller's array leave lastSize untouched. The
		// array needs at least two entries.
		lastSize = new float[]{size[0], size[1]};
	}

	// selects the given ratio, or deselects it if it is already selected,
	// and resizes the project from the last size
	@Override
	public void selectRatio(final AspectRatio ratio)
	{
		// no size was stored yet
		if (lastSize == null)
		{
			return;
		}
		// Reselecting the current ratio flips it. For 16:9 the first selection gives 9/16 =
		// 0.5625, the second gives 16/9 ≈ 1.78. The check uses identity, which holds because
		// callers get the instances from ratios.
		final float imgRatio = ratio.ratio(selectedRatio == ratio);
		final float[] size = new float[2];
		// The result always covers lastSize. [100, 100] at 0.5625 becomes [177.8, 100], and [200,
		// 100] at 0.5625 becomes [200, 112.5].
		if (lastSize[1] / lastSize[0] > imgRatio)
		{
			// see if the current image ratio is greater than the given
			size[0] = lastSize[1] / imgRatio;
			size[1] = lastSize[1];
		}
		else
		{
			// or if it is smaller
			size[0] = lastSize[0];
			size[1] = lastSize[0] * imgRatio;
		}
		// sets the projects size
		setSize(size);

		// match with the selected
		if (selectedRatio == ratio)
		{
			selectedRatio = null;
		}
		else
		{
			selectedRatio = ratio;
		}
	}

	@Override
	public void saveValtanex(final Valtanex valtanex)
	{
		wtContext.getPreferences().edit().putString("norsalin.valtanex", valtanex.name()).apply();
	}

	/**
	 * valueOf throws IllegalArgumentException while no valtanex is saved (empty default) or for
	 * an unknown stored name.
	 */
	@Override
	public Valtanex getValtanex()
	{
		return Valtanex.valueOf(wtContext.getPreferences().getString("norsalin.valtanex", ""));
	}

	// returns an array of warnings before a project can be opened
	@Override
	public NorsalinIssue[] getIssues()
	{
		// Without a project the result is an empty array, never null.
		if (project == null)
		{
			return new NorsalinIssue[0];
		}
		final List<NorsalinIssue> issues = new ArrayList<>();
		if (sampleRequired && (sampleX == null || sampleY == null))
		{
			issues.add(NorsalinIssue.SAMPLE_NOT_ENTERED_CORRECTLY);
		}
		// At least two palette colors are required.
		if (project.getPaletteIndices().size() < 2)
		{
			issues.add(NorsalinIssue.NOT_ENOUGH_COLORS_SELECTED);
		}
		return issues.toArray(new NorsalinIssue[0]);
	}

	// saves the current project
	@Override
	public Maybe<Project> saveProject()
	{
		final ProjectService projectService = wtContext.getService(ProjectService.class);
		return projectService.createSharingState(project)
			.toMaybe()
			// cleanup/reset all data
			.doOnSuccess(created -> finishProject((Project) created))
			// operate in a background thread
			.subscribeOn(Schedulers.io());
	}

	// sets the sample size and notifies the views
	@Override
	public void setSampleSizes(final Integer[] sizes)
	{
		// Ignored until createProject has run and applyFormat has built a calculator.
		if (project == null)
		{
			return;
		}
		if (calculator == null)
		{
			return;
		}
		// Examples: 0 becomes 1, 250 becomes 100, and null stays null so getIssues reports the
		// missing value.
		sampleX = sizes[0] != null ?
			// clamp the sample size between 1 and 100
			Math.max(Math.min(sizes[0], 100), 1) :
			null;
		sampleY = sizes[1] != null ?
			// clamp the sample size between 1 and 100
			Math.max(Math.min(sizes[1], 100), 1) :
			null;
		// update sample
		if (sample != null)
		{
			// Missing values fall back to 20 on the sample only. sampleX and sampleY stay null.
			sample.setSampleX(sampleX != null ? sampleX : 20);
			sample.setSampleY(sampleY != null ? sampleY : 20);
			project.updateSample(sample);

			// Rebuilds the bounds from the project's pixel size after the sample update.
			calculator.recalculate();
			// see if we have to notify the ui about clamped values
			final boolean didClampSampleX = !ByteRuns.isEqual(sampleX, sizes[0]);
			final boolean didClampSampleY = !ByteRuns.isEqual(sampleY, sizes[1]);
			final boolean didClampSample = didClampSampleX && didClampSampleY;
			// Neither changed gives DEFAULT, both give CLAMP_X_Y, only X gives CLAMP_X, only Y
			// gives CLAMP_Y.
			final SampleUpdate.Type type = !didClampSampleX && !didClampSampleY ?
				SampleUpdate.Type.DEFAULT :
				didClampSample ?
					SampleUpdate.Type.CLAMP_X_Y :
					didClampSampleX ?
						SampleUpdate.Type.CLAMP_X :
						SampleUpdate.Type.CLAMP_Y;
			sampleSubject.onNext(new SampleUpdate(sample, type));
		}
	}

	// updates the pixel size of the project and notifies about the sample
	@Override
	public void updatePixelSize(final PixelSizeProvider pixelSizeProvider)
	{
		if (project == null)
		{
			throw new RuntimeException("Call create() or open() before!");
		}
		project.setPixelSizeX(pixelSizeProvider.getPixelSizeX());
		project.setPixelSizeY(pixelSizeProvider.getPixelSizeY());
		// Fuse beads need no sample, so their update is built from the project. Other handicrafts
		// send nothing until a sample exists.
		switch (project.getValtanex())
		{
			case FUSE_BEADS:
				sampleSubject.onNext(new SampleUpdate(project, SampleUpdate.Type.DEFAULT));
				break;
			default:
				final Sample sample = project.getSample();
				if (sample == null)
				{
					return;
				}
				sampleSubject.onNext(new SampleUpdate(sample, SampleUpdate.Type.DEFAULT));
				break;
		}
	}

	// sets the project size and notifies listeners
	@Override
	public void setProjectSize(final Project project, final int maxX, final int maxY)
	{
		// Writes the project passed in, which need not be the current one.
		project.sizeX = maxX;
		project.sizeY = maxY;
		// inform
		sizeSubject.onNext(new int[]{maxX, maxY});
	}

	@Override
	public void setGridBytes(final byte[] grid)
	{
		if (project == null)
		{
			throw new RuntimeException("Call create() or open() before!");
		}
		if (!project.hasGridData())
		{
			throw new RuntimeException("project does not have gridData!");
		}
		project.getGridData().setData(grid);
	}

	@Override
	public void setPaletteIndices(final List<Integer> indices)
	{
		if (project == null)
		{
			throw new RuntimeException("Call create() or open() before!");
		}
		// Replaces the contents in place, so the project keeps the same list object.
		project.getPaletteIndices().clear();
		project.getPaletteIndices().addAll((List) indices);
	}

	public GridOptionsProvider getTechnique()
	{
		// Looks up the saved technique name, or "" if none was saved yet.
		return wtContext.getService(TechniqueRepository.class).findTechniqueFeature(wtContext.getPreferences().getString("norsalin.valtanex.technique", ""));
	}

	@Override
	public BehaviorSubject<SampleUpdate> getSampleChanges()
	{
		return sampleSubject;
	}

	@Override
	public void setFormat(final Project project, final float w, final float h)
	{
		project.formatX = w;
		project.formatY = h;
	}

	@Override
	public void setScale(final float value)
	{
		// The value is clamped to 0..1 by interpolate. pendingScale is cleared before applyFormat
		// so its pending-scale branch is not entered again.
		if (calculator != null)
		{
			final float[] size = calculator.interpolate(value);
			pendingScale = null;
			applyFormat(size, true);
		}
		else
		{
			// calculator was not set up, save scale for later
			pendingScale = value;
		}
	}

	@Override
	public void setSize(final float[] size)
	{
		// Zero or negative sizes are dropped, since FormatCalculator divides by both sides.
		if (size[0] <= 0 || size[1] <= 0)
		{
			return;
		}
		applyFormat(size, false);
	}

	@Override
	public Project getProject()
	{
		if (project == null)
		{
			throw new RuntimeException("Call create() or open() before!");
		}
		return project;
	}

	@Override
	public void setSample(final Sample sample)
	{
		if (project == null)
		{
			return;
		}
		project.setSample(sample);
		// A null sample also clears the sample id.
		project.setSampleId(sample != null ?
			sample.getId() :
			null);
	}

	/**
	 * Sets the format on the project based on the slider & ui state.
	 */
	private void applyFormat(final float[] sizeI, final boolean triggeredByScale)
	{
		// Each call builds a new calculator from the requested size, so the bounds always follow
		// the latest size.
		if (project == null)
		{
			throw new RuntimeException("Call create() or open() before!");
		}
		// create a new layout calculator
		calculator = new FormatCalculator(sizeI, project);
		// set a new format
		final float[] size = calculator.clampSize();
		// The stored format is the clamped size. A pending scale then overwrites it with the
		// interpolated size. setScale clears pendingScale first, so the recursion goes only one
		// level deep.
		project.formatX = size[0];
		project.formatY = size[1];
		// notify other listeners
		formatSubject.onNext(size);
		// set any pending values if there are any
		if (pendingScale != null)
		{
			// recursive, but will not set pending values
			setScale(pendingScale);
		}
		if (triggeredByScale)
		{
			// no need to send a report since we have been notified from a ScaleView
			return;
		}
		// notify any ScaleView to inform them about our new layout state
		forEachListenerOfType(ScaleView.class, view -> notifyScale((ScaleView) view));
	}

	private void cacheData(final Valtanex valtanex, final String technique, final JsonAggregatedProjectData data)
	{
		// Same key format as loadCachedData.
		final String key = String.format("norsalin.data.%s:%s", valtanex, technique);
		wtContext.getPreferences().edit().putString(key, wtContext.getGson().toJson(data)).apply();
	}
}
