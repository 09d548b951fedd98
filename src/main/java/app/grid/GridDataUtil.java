/*
 * Reads and edits a cell grid held as a flat byte array with two bytes per cell. observeProgress
 * defers a Single that runs on the computation scheduler and reports the fraction of cells whose
 * state byte is 1. colorHistogram counts the palette indices of cells, filtered by the state of
 * the vertically mirrored cell. clearMarks zeroes every state byte in place.
 */
package app.grid;

import com.draveno.wooltasia.common.entity.Project;

import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.Single;

import io.reactivex.schedulers.Schedulers;

import app.rx.ThreadChecks;

// Grid data is stored as byte pairs per cell: state first, then palette index.
public abstract class GridDataUtil {
	
	public static Single observeProgress(byte[] grid) {
		return Single.defer(() -> progressSource(grid)).subscribeOn(Schedulers.computation());
	}

	private static int countMarked(byte[] grid) {
		if (grid.length == 0) return 0;
		int marked = 0;
		for (int index = 0; index < grid.length - 1; index += 2)
			if (grid[index] == 1) marked++;
		return marked;
	}
	
	public static int[] colorHistogram(Project project, byte[] grid, boolean usePlayerGrid) {
		int[] histogram = new int[project.getPaletteSize()];
		byte state = (byte) (usePlayerGrid ? 0 : 1);
		int width = project.getSizeX();
		int height = project.getSizeY();
		for (int cell = 0, index = 0; index < grid.length - 1; cell++, index+=2) {
			int row = cell / width;
			int col = cell % width;
			// the state is read from the vertically mirrored cell
			int flipped = (col + (height - row - 1) * width) * 2;
			// With usePlayerGrid, cells whose mirrored state is not 0 are counted; otherwise,
			// those whose mirrored state is not 1 are counted.
			if (grid[flipped] == state) continue;
			histogram[grid[index + 1]]++;
		}
		return histogram;
	}

	private static void calculateProgress(byte[] grid, SingleObserver callback) {
		ThreadChecks.warnIfOnMainThread("GridDataUtil:calculateProgress");
		// For example, 3 marked cells in a 20-byte grid give 3 * 2 / 20 = 0.3.
		if (grid != null && grid.length > 0) callback.onSuccess(countMarked(grid) * 2f / grid.length);
		else callback.onSuccess(0f);
	}

	private static SingleSource progressSource(byte[] grid) {
		return callback -> calculateProgress(grid, callback);
	}

	public static void clearMarks(byte[] grid) {
		for (int index = 0; index < grid.length - 1; index += 2) grid[index] = 0;
	}
}
