/*
 * Builds Bundles describing progress through a grid: "grid_data_bytes" holds one byte per cell,
 * row by row, with bit 0 set on each cell already passed, and the first two builders add
 * "selection_x" and "selection_y" for the current cell. Progress runs in a serpentine, so which
 * side of the current cell is marked depends on the row's parity and, in the technique builder, on
 * a parsed handedness and technique type. Every row before the current one is fully marked.
 */
package app.util;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.draveno.wooltasia.common.entity.valtanex.ValtanexTechnique;

public abstract class ValtanexGridUtils {


    /**
     * pipSelection is a linear position that must be below gridWidth * gridHeight. Non-positive
     * dimensions give a null array and selection 0, 0.
     */
    public static Bundle buildGridBundle(int gridWidth,
                                         int gridHeight,
                                         int pipSelection) {
        final Bundle dataBundle = new Bundle();

        if (gridWidth <= 0 || gridHeight <= 0) {
            dataBundle.putByteArray("grid_data_bytes", null);
            dataBundle.putInt("selection_x", 0);
            dataBundle.putInt("selection_y", 0);
            return dataBundle;
        }

        int selectionX = 0;
        final byte[] bytes = new byte[(gridHeight) * gridWidth];

        int selectionY = pipSelection / gridWidth;

        // Even rows count from the right end and odd rows from the left, so exactly pipSelection
        // cells end up marked. With width 5: selection 3 is row 0, x = 5 - 1 - 3 = 1, marking x 2
        // to 4; selection 7 is row 1, x = 2, marking all of row 0 plus x 0 and 1.
        final boolean goRight = selectionY % 2 == 0;

        // fill all previous rows with setBorder
        for (int gridIndexY = 0; gridIndexY < selectionY; gridIndexY++) {
            for (int gridIndexX = 0; gridIndexX < gridWidth; gridIndexX++) {
                bytes[gridIndexY * gridWidth + gridIndexX] |= (byte) 1;
            }
        }

        // calc pip index
        int pipIndex = (goRight) ? gridWidth - 1 - (pipSelection % gridWidth) :
                (pipSelection % gridWidth);
        selectionX = pipIndex;


        // going right
        if (goRight) {
            for (int gridIndexX = pipIndex + 1; gridIndexX < gridWidth; gridIndexX++) {
                bytes[selectionY * gridWidth + gridIndexX] |= (byte) 1;
            }
        }
        // going left
        else {
            for (int gridIndexX = 0; gridIndexX < pipIndex; gridIndexX++) {
                bytes[selectionY * gridWidth + gridIndexX] |= (byte) 1;
            }
        }

        dataBundle.putByteArray("grid_data_bytes", bytes);
        dataBundle.putInt("selection_x", selectionX);
        dataBundle.putInt("selection_y", selectionY);

        return dataBundle;
    }


    /**
     * Like buildGridBundle, but the current cell widens to the whole run of equal colors, and
     * selection_x is the start of that run. Row length comes from bitmap.getWidth(); gridWidth and
     * bitmapWidth only size the array and the guard.
     */
    public static Bundle buildBitmapGridBundle(final Bitmap bitmap,
                                               int gridWidth,
                                               int bitmapWidth,
                                               int pipSelection) {

        final int width = bitmap.getWidth();
        byte[] bytes;
        int selectionY = 0;

        final Bundle dataBundle = new Bundle();

        if (bitmapWidth <= 0 || gridWidth <= 0) {
            dataBundle.putByteArray("grid_data_bytes", null);
            dataBundle.putInt("selection_x", 0);
            dataBundle.putInt("selection_y", 0);
            return dataBundle;
        }

        bytes = new byte[(gridWidth) * bitmapWidth];
        selectionY = pipSelection / width;
        final boolean goRight = selectionY % 2 == 0;

        // fill all previous rows with setBorder
        for (int gridIndexY = 0; gridIndexY < selectionY; gridIndexY++) {
            for (int gridIndexX = 0; gridIndexX < width; gridIndexX++) {
                bytes[gridIndexY * width + gridIndexX] |= (byte) 1;
            }
        }

        // calc pip index
        int pipIndex = (goRight) ? width - 1 - (pipSelection % width) :
                (pipSelection % width);
        // Colors are always read from row 0 of the bitmap at the pip's x, whatever selectionY is;
        // the walk left stops at x 0 or at the first differing color.
        int firstPixelIndex = pipIndex;
        // get first pixel color
        int firstColor = bitmap.getPixel(pipIndex, 0);

        // get first pixel that matches first color of selected palette peg
        while (firstPixelIndex > 0) {

            int pixel = bitmap.getPixel(firstPixelIndex - 1, 0);

            if (pixel == firstColor) {
                firstPixelIndex -= 1;
            } else {
                break;
            }
        }

        // Measures the run from its start, so sequenceLength covers the whole run. E.g. row 0
        // [A,B,B,B,C], width 5, selection 2: the pip is at x 2, the run starts at 1 with length 3,
        // and only x 4 is marked.
        int lastPixelIndex = firstPixelIndex + 1;
        int lastColor = firstColor;
        int sequenceLength = 1;

        // count pixels that match first color of selected palette peg
        while (lastPixelIndex < width) {

            int pixel = bitmap.getPixel(lastPixelIndex, 0);

            if (pixel == lastColor) {
                sequenceLength++;
                lastPixelIndex++;
            } else {
                break;
            }
        }

        // going right
        if (goRight) {
            // Marks past the end of the run, or before its start when going left, so the whole run
            // counts as current.
            for (int gridIndexX = firstPixelIndex + sequenceLength; gridIndexX < width; gridIndexX++) {
                bytes[selectionY * width + gridIndexX] |= (byte) 1;
            }
        }
        // going left
        else {
            for (int gridIndexX = 0; gridIndexX < firstPixelIndex; gridIndexX++) {
                bytes[selectionY * width + gridIndexX] |= (byte) 1;
            }
        }

        dataBundle.putByteArray("grid_data_bytes", bytes);
        dataBundle.putInt("selection_x", firstPixelIndex);
        dataBundle.putInt("selection_y", selectionY);

        return dataBundle;
    }


    /**
     * Parses "key:value" pairs separated by ';', e.g. "handedness:left;type:default". Unknown keys
     * are ignored, and a null descriptor returns a fresh default ValtanexTechnique.
     */
    private static ValtanexTechnique parseTechnique(String techniqueDescriptor) {
        final ValtanexTechnique valtanexTechnique = new ValtanexTechnique();

        if (techniqueDescriptor == null) return valtanexTechnique;

        final String[] properties = techniqueDescriptor.split(";");
        for (String mProperty : properties) {

            String[] keyValuePair = mProperty.split(":");

            // Keys match exactly and case-sensitively; spaces around ';' or ':' are kept, so "
            // type:default" is ignored.
            switch (keyValuePair[0]) {

                case "handedness":
                    valtanexTechnique.handedness = keyValuePair[1];
                    break;

                case "type":
                    valtanexTechnique.technique = keyValuePair[1];
                    break;

            }
        }
        return valtanexTechnique;
    }


    /**
     * Unlike the other builders, this one takes the cell as pipX and pipY, does not check the
     * dimensions, and puts only grid_data_bytes into the bundle.
     */
    public static Bundle buildTechniqueBundle(int gridWidth,
                                              int gridHeight,
                                              int pipX,
                                              int pipY,
                                              String technique) {

        final byte[] bytes = new byte[gridHeight * gridWidth];
        final Bundle dataBundle = new Bundle();

        final ValtanexTechnique parsedTechnique = parseTechnique(technique);
        boolean goRight = false;

        // fill all previous rows with setBorder
        for (int gridIndexY = 0; gridIndexY < pipY; gridIndexY++) {
            for (int gridIndexX = 0; gridIndexX < gridWidth; gridIndexX++) {
                bytes[gridIndexY * gridWidth + gridIndexX] |= (byte) 1;
            }
        }

        // Any handedness other than "left" sets goRight, which marks the cells to the right of
        // pipX.
        if (!parsedTechnique.handedness.equals("left")) {
            goRight = true;
        }

        // The default technique alternates by row: goRight becomes (pipY even) == goRight, so
        // right-handed marks rightward on even rows and left-handed on odd rows; other types keep
        // one side on every row. E.g. width 4, pipY 1, pipX 1, right-handed default: row 0 is full
        // and, row 1 being odd, only x 0 is marked there.
        if (parsedTechnique.technique.equals("default")) {
            if ((pipY % 2 == 0) == goRight) {
                goRight = true;
            } else {
                goRight = false;
            }
        }

        // going right
        if (goRight) {
            for (int gridIndexX = pipX + 1; gridIndexX < gridWidth; gridIndexX++) {
                bytes[pipY * gridWidth + gridIndexX] |= (byte) 1;
            }
        }
        // going left
        else {
            for (int gridIndexX = 0; gridIndexX < pipX; gridIndexX++) {
                bytes[pipY * gridWidth + gridIndexX] |= (byte) 1;
            }
        }

        dataBundle.putByteArray("grid_data_bytes", bytes);

        return dataBundle;
    }


}
