/*
 * Builds the data behind the project summary screen. loadProjectDetail joins the sections in a
 * fixed order: image (iOS only), info, details, backup, progress, palette. Any error is logged and
 * ends the stream. Each entry goes into one list, and every emission is a copy of all entries so
 * far. refreshSummary recomputes each palette color's remaining count from the grid on the
 * computation scheduler. loadProjectSummary fetches summary items on the io scheduler, and
 * isProjectLocked reports whether any palette color is unavailable.
 */
package com.draveno.wooltasia.summary;

import com.draveno.wooltasia.common.Platform;
import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.PaletteIndex;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.info.JsonInfo;
import com.draveno.wooltasia.common.project.model.Valtanex;
import com.draveno.wooltasia.features.export.pdf.SummaryBackupProjectDetail;

import color.PaletteRepository;
import app.grid.GridDataUtil;
import app.log.AppLogger;
import app.log.ListenerRegistry;
import org.reactivestreams.Publisher;
import io.reactivex.BackpressureStrategy;
import io.reactivex.Emitter;
import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import app.project.SchedulerProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SummaryInteractor extends ListenerRegistry implements SummaryController {

	private Integer sectionCount;
	private final ProjectSummaryApi repository;

	public SummaryInteractor(AppContext context) {
		super(context);

		sectionCount = 3;
		repository = new ProjectSummaryApi();
	}

	/**
	 * doOnError only logs; onErrorResumeNext then completes the stream instead of failing it.
	 * Entries already emitted stay, and every section after the failing one is dropped.
	 */
	private static Publisher recoverFromError(Flowable source) {
		return source.doOnError(error -> AppLogger.logThrowable((Throwable) error)).onErrorResumeNext(Flowable.empty());
	}

	private FlowableTransformer errorRecoveryTransform() {
		return source -> recoverFromError(source);
	}

	/**
	 * The given list is changed in place and a copy is returned, so a snapshot already sent
	 * downstream does not change when later entries are added. Example: after a and b the list is
	 * [a, b] and a copy [a, b] is emitted; adding c emits a new copy [a, b, c].
	 */
	private static List appendDetail(List list, SummaryDetail detail) {
		list.add(detail);
		return new ArrayList(list);
	}

	@Override
	public boolean isProjectLocked(Project project) {
		PaletteRepository palettes = (PaletteRepository) wtContext.getService(PaletteRepository.class);

		// Returns true at the first palette entry whose color the repository marks unavailable; a
		// project with no palette indices is never locked.
		for (PaletteIndex index : project.getPaletteIndices()) {
			if (!palettes.fetchProject(index.getColorId()).getAvailable()) {
				return true;
			}
		}

		return false;
	}

	@Override
	public Flowable refreshSummary(Flowable source) {
		return source.doOnNext(project ->
				updateRemainingAmounts((Project) project)).subscribeOn(SchedulerProvider.computation());
	}

	/**
	 * The histogram is indexed by color index, so every palette index's getColorIndex must lie
	 * within its bounds. Example: amounts [4, 0, 6] give total 10, and the entry with color index
	 * 2 gets remaining 6 and total 10.
	 */
	private static void updateRemainingAmounts(Project project) {
		int[] amounts = GridDataUtil.colorHistogram(project, project.getGridData().getData(), false);

		int total = 0;
		for (int amount : amounts) {
			total += amount;
		}

		for (PaletteIndex index : project.getPaletteIndices()) {
			index.setRemainingAmount(amounts[index.getColorIndex()]);
			index.setRemainingAmountTotal(total);
		}
	}

	@Override
	public Flowable<JsonInfo> loadProjectSummary(Project project) {
		// flatMapPublisher turns the single fetched collection into one emission per item.
		return repository.getProjectSummary(project.getId()).subscribeOn(SchedulerProvider.io())
				.flatMapPublisher(items -> Flowable.fromIterable((Iterable) items));
	}

	public Flowable buildInfoSection(Project project) {
		// concatWith keeps the sub-header ahead of every entry the palette index provider builds.
		return Flowable.just(new SummarySubHeader(wtContext, project, 225, "100")).concatWith(Flowable.just(new PaletteIndexDetailProvider(wtContext, project)).flatMap(provider -> ((SummaryDetail2) provider).build()));
	}

	private Publisher createDetailsEmitter(Project project) {
		// BUFFER keeps all entries emitted synchronously by emitProjectDetails until downstream
		// requests them.
		return Flowable.create(observer -> emitProjectDetails(project, observer), BackpressureStrategy.BUFFER);
	}

	private Flowable buildDetailsSection(Project project) {
		// defer runs emitProjectDetails again for each subscription, so it reads the project's
		// state at subscribe time rather than when the stream is built.
		return Flowable.defer(() -> this.createDetailsEmitter(project));
	}

	private Flowable buildBackupSection(Project project) {
		return Flowable.fromArray(new SummaryDetail[]{new SummarySubHeader(wtContext, project, 15, "300"), new SummaryBackupProjectDetail(wtContext, project)});
	}

	private Flowable buildImageSection(Project project) {

		// The project image entry exists only on the iOS platform; elsewhere this section adds
		// nothing.
		if (Platform.isActive(Platform.IOS)) {
			return Flowable.just(new SummaryProjectImage(wtContext, project));
		}

		return Flowable.empty();
	}

	private Flowable buildProgressSection(Project project) {
		// Order is fixed: header, progress detail, then the duration entries, then the
		// completion-time entries.
		return Flowable.fromArray(new SummaryDetail[]{new SummarySubHeader(wtContext, project, 228, "400"),
				new SummaryProgressDetail(wtContext, project)}).concatWith(new SummaryDurationPresenter(wtContext, project).build())
				.concatWith(new SummaryCompletionTimeDetail(wtContext, project).build());
	}

	private Flowable buildPaletteSection(Project project) {
		return Flowable.just(new SummaryWebInfoProvider(wtContext, project)).flatMap(provider -> ((SummaryDetail2) provider).build());
	}

	// Emits the growing list of details as each section delivers its entries.
	@Override
	public Flowable loadProjectDetail(Project project) {
		// combineLatest emits only after both sources have an item; the first gives one list,
		// created on this call, so each section entry yields one snapshot. share makes the section
		// chain a single subscription, and Flowable.empty() only seeds the concatenation.
		return Flowable.combineLatest(Flowable.just(new ArrayList()),
				Flowable.empty()
						.concatWith(buildImageSection(project))
						.concatWith(buildInfoSection(project))
						.concatWith(buildDetailsSection(project))
						.concatWith(buildBackupSection(project))
						.concatWith(buildProgressSection(project))
						.concatWith(buildPaletteSection(project))
						.compose(errorRecoveryTransform()).share().observeOn(SchedulerProvider.io()),
				(list, detail) -> appendDetail((List) list, (SummaryDetail) detail));
	}

	/**
	 * Emission order is fixed. Pixel art skips format size and sample. Fuse beads skips sample and
	 * technique, and adds total beads. A null valtanex throws a NullPointerException.
	 */
	private void emitProjectDetails(Project project, Emitter observer) {
		observer.onNext(new SummarySubHeader(wtContext, project, 226, "200"));
		observer.onNext(new SummaryProjectNameDetail(wtContext, project));

		switch (Objects.<Valtanex>requireNonNull(project.getValtanex())) {
			case PIXELART: {
				break;
			}
			default: {
				observer.onNext(new SummaryFormatSizeDetail(wtContext, project));
				break;
			}
		}

		switch (project.getValtanex()) {
			case PIXELART:
			case FUSE_BEADS: {
				break;
			}
			default: {
				observer.onNext(new SummarySampleDetail(wtContext, project));
				break;
			}
		}

		observer.onNext(new SummaryProjectSizeDetail(wtContext, project));

		switch (Objects.<Valtanex>requireNonNull(project.getValtanex())) {
			case FUSE_BEADS: {
				// The board size entry appears only once the project has progress above zero;
				// total beads is always added for fuse beads.
				if (project.getProgress().floatValue() > 0.0f) {
					observer.onNext(new SummaryProjectBoardSizeDetail(wtContext, project));
				}
				observer.onNext(new SummaryProjectTotalBeadsDetail(wtContext, project));
				break;
			}
			default: {
			}
		}

		observer.onNext(new SummaryValtanexDetail(wtContext, project));

		switch (Objects.<Valtanex>requireNonNull(project.getValtanex())) {
			case FUSE_BEADS: {
				break;
			}
			default: {
				observer.onNext(new SummaryValtanexTechniqueDetail(wtContext, project));
				break;
			}
		}

		// Completing lets concatWith move on to the backup section.
		observer.onComplete();
	}

}
