package app.screen;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.summary.BoardSizePresenter;
import com.draveno.wooltasia.summary.SummaryView;

import app.beads.BeadDataSource;
import app.beads.PlateSize;
import app.project.EditorView;
import app.project.ProjectStorage;

import g6.q_2;
import g6.z_2;

import java.util.List;

import o3.m_2;

/**
 * Subclasses supply the plate size view. The chain passes that view to loadBoardSizes and each
 * chosen PlateSize to deleteAndApply. The exception message covers the case where no view is
 * available.
 */
public abstract class AlertPlateSizePresenter extends BasePresenter {
   public AlertPlateSizePresenter(AppContext context) {
      super(context);
   }

   public abstract g6.m_2 alertPlateSizeView();

   @Override
   public z_2 createProjectData(AppContext context, Project project) {
      return this.alertPlateSizeView()
         .I(g6.m_2.q(new IllegalStateException("missing alert plate size view!")))
         .G(m_2.b())
         .s(v -> loadBoardSizes(context, (SummaryView) v))
         .s(value -> deleteAndApply(context, project, (PlateSize) value))
         .M(false);
   }

   private static q_2 createSelection(AppContext context, BoardSizePresenter boardSizePresenter, SummaryView summaryView, ScreenView view) {
      return context.getService(UiService.class).selectBoardSize(view, boardSizePresenter.getSelectionSubject(), summaryView);
   }

   /**
    * Sizes are set on the presenter before the selection is built, so the selection works against
    * the loaded list.
    */
   private static q_2 applyBoardSizes(BoardSizePresenter boardSizePresenter, AppContext context, SummaryView summaryView, List<PlateSize> plateSizes) {
      boardSizePresenter.setBoardSizes(plateSizes);
      return context.getScheduler().s(v -> createSelection(context, boardSizePresenter, summaryView, (ScreenView)v));
   }

   /**
    * The view's adapter must be a BoardSizePresenter; any other adapter type throws
    * ClassCastException here.
    */
   private static q_2 loadBoardSizes(AppContext context, SummaryView summaryView) {
      final BoardSizePresenter boardSizePresenter = (BoardSizePresenter)summaryView.getViewAdapter();
      return context.getService(BeadDataSource.class)
         .getPlateSizes()
         .x(m_2.b())
         .r(plateSizes -> applyBoardSizes(boardSizePresenter, context, summaryView, (List<PlateSize>) plateSizes));
   }

   private static void applyDimensions(PlateSize plateSize, EditorView editorView) {
      editorView.setDimensions(plateSize.width(), plateSize.height());
   }

   /**
    * The project's id and a callback that applies the chosen width and height both go to
    * deleteProject.
    */
   private static q_2 deleteAndApply(AppContext context, Project project, PlateSize plateSize) {
      return context.getService(ProjectStorage.class)
         .deleteProject(project.getId(), editorView -> applyDimensions(plateSize, (EditorView) editorView))
         .u()
         .f(g6.m_2.x(true));
   }
}
