/*
 * Builds project data by asking the subclass for a view, loading plate sizes into that view's
 * board-size adapter and opening a selection, then deleting the project with a callback that sets
 * the editor to the chosen plate's peg counts. Everything runs as one Maybe chain (view, sizes,
 * selection, delete) that ends with true. If any step completes empty, such as a selection with no
 * choice, toSingle turns the result into false. A missing view becomes an IllegalStateException
 * instead.
 */
package app.screen;

import util.MainThreadScheduler;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.summary.BoardSizePresenter;
import com.draveno.wooltasia.summary.SummaryView;

import app.beads.BeadDataSource;
import app.beads.PlateSize;
import app.project.EditorView;
import app.project.ProjectStorage;

import io.reactivex.MaybeSource;
import io.reactivex.Single;
import io.reactivex.Maybe;

import java.util.List;


public abstract class AlertPlateSizePresenter extends ProjectDataProvider {
   public AlertPlateSizePresenter(AppContext context) {
      super(context);
   }

   public abstract Maybe alertPlateSizeView();

   @Override
   public Single createProjectData(AppContext context, Project project) {
      // Subscribing on the main-thread scheduler starts the view lookup there. switchIfEmpty makes
      // a missing view an error rather than a silent false.
      return this.alertPlateSizeView()
         .switchIfEmpty(Maybe.error(new IllegalStateException("missing alert plate size view!")))
         .subscribeOn(MainThreadScheduler.get())
         .flatMap(v -> loadBoardSizes(context, (SummaryView) v))
         .flatMap(value -> deleteAndApply(context, project, (PlateSize) value))
         .toSingle(false);
   }

   private static MaybeSource createSelection(AppContext context, BoardSizePresenter boardSizePresenter, SummaryView summaryView, ScreenView view) {
      return context.getService(UiService.class).createSelectionAsync(view, boardSizePresenter.getSelectionSubject(), summaryView);
   }

   private static MaybeSource applyBoardSizes(BoardSizePresenter boardSizePresenter, AppContext context, SummaryView summaryView, List<PlateSize> plateSizes) {
      // Sizes are set on the adapter before getErrorSingle resolves the ScreenView on which the
      // selection is opened.
      boardSizePresenter.setBoardSizes(plateSizes);
      return context.getErrorSingle().flatMap(v -> createSelection(context, boardSizePresenter, summaryView, (ScreenView)v));
   }

   private static MaybeSource loadBoardSizes(AppContext context, SummaryView summaryView) {
      // The summary view's adapter must be a BoardSizePresenter, or this cast throws
      // ClassCastException.
      final BoardSizePresenter boardSizePresenter = (BoardSizePresenter)summaryView.getViewAdapter();
      // Sizes arrive on the main thread because they are pushed straight into the adapter.
      return context.getService(BeadDataSource.class)
         .getPlateSizes()
         .observeOn(MainThreadScheduler.get())
         .flatMapMaybe(plateSizes -> applyBoardSizes(boardSizePresenter, context, summaryView, (List<PlateSize>) plateSizes));
   }

   private static void applyDimensions(PlateSize plateSize, EditorView editorView) {
      editorView.setDimensions(plateSize.getPegsX(), plateSize.getPegsY());
   }

   /**
    * Only completion of the delete matters: ignoreElement drops its value and the chain then emits
    * true.
    */
   private static MaybeSource deleteAndApply(AppContext context, Project project, PlateSize plateSize) {
      return context.getService(ProjectStorage.class)
         .deleteProject(project.getId(), editorView -> applyDimensions(plateSize, (EditorView) editorView))
         .ignoreElement()
         .andThen(Maybe.just(true));
   }
}
