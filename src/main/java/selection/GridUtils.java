/*
 * Static helpers over a Project's cell grid and a SelectionNavigator. They walk a path by
 * progress, read and write fill bytes in the grid data, do bounds and offset arithmetic, and pass
 * some calls through to the navigator. Points are int arrays holding x then y.
 */
package selection;

import com.draveno.wooltasia.common.Handedness;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.pixelgrid.selection.Selection;
import com.draveno.wooltasia.pixelgrid.selection.SelectionCursor;
import com.draveno.wooltasia.pixelgrid.selection.SelectionNavigator;

import app.editor.PixelDirection;

public abstract class GridUtils {
    public static int[] walkPathByProgress(SelectionNavigator in, Project progress) {

        // Without an end point no step is taken and the method returns null.
        int[] point = in.getEndPoint(progress);
        if (point == null) {
            return null;
        }

        int maxProgress = progress.getSizeX() * progress.getSizeY();
        // Steps to take are the progress fraction times the cell count, truncated: a 10 by 20 grid
        // at progress 0.25 gives 200 cells and 50 steps, and the walk stops early once findNearest
        // returns null.
        int currProgress = (int) (progress.getProgress() * maxProgress);

        for (int i = 0; i < currProgress; i++) {
            int[] leaf = in.findNearest(progress, point);
            if (leaf == null) {
                break;
            }
            point = leaf;
        }

        return point;
    }

    public static PixelDirection getCellAt(SelectionNavigator in, Project point, int[] object) {
        return in.moveFor(point, object[0], object[1]);
    }

    public static SelectionNavigator.Point centerOf(SelectionNavigator in, SelectionCursor curr, GridSettings settings) {
        Selection selection = curr.getSelection();

        float x = selection.getCenterX() + 0.5f;
        float y = selection.getCenterY() + 0.5f;

        return new SelectionNavigator.Point(x, y);
    }

    public static Handedness getHandedness3(SelectionNavigator in, Project progress) {
        Project completedProgress = progress;
        return Handedness.valueByKey(completedProgress.getValtanexTechnique().getHandedness());
    }

    // Grid data holds two bytes per cell; the first one is the fill flag.
    public static boolean isCellFilled(SelectionNavigator in, Project point, int walk, int y) {
        // Cell (walk, y) lives at byte (y * sizeX + walk) * 2; with sizeX 10, walk 3 and y 2 that
        // is index 46. Coordinates must lie inside the grid, as isInsideGrid checks, or the index
        // can leave the array and throw ArrayIndexOutOfBoundsException.
        byte data[] = point.getGridData().getData();
        return data[(y*point.getSizeX()+walk)*2] == 1;
    }

    public static boolean isOccupiedAt(SelectionNavigator in, Project point, int[] object) {
        return in.isInsideGrid(point, object[0], object[1]);
    }

    public static boolean isInsideGrid(SelectionNavigator in, Project point, int[] object) {
        // Accepts 0 <= x < sizeX and 0 <= y < sizeY, the range isCellFilled and setCellFilled
        // need.
        return object[0] >= 0 && object[1] >= 0 && object[0] < point.getSizeX() && object[1] < point.getSizeY();
    }

    public static int[] offsetPoint(SelectionNavigator in, int[] point, PixelDirection direction) {
        // Returns a new array; the input point is left unchanged.
        return new int[] { point[0] + direction.getDx() , point[1] + direction.getDy() };
    }

    public static void setCellFilled(SelectionNavigator in, Project point, int walk, int y, boolean filled) {
        byte data[] = point.getGridData().getData();
        // Writes 1 or 0 into the first byte of the cell and leaves the second byte as it was.
        data[(y*point.getSizeX()+walk)*2] = (byte) (filled ? 1 : 0);
    }

    public static void setCellAt(SelectionNavigator in, Project point, int[] object, boolean fill) {
        in.setColorAt(point, object[0], object[1], fill);
    }
}
