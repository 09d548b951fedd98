/*
 * Marks the cells of the project's technique and builds the grid's GPU textures. The constructor
 * finds a GridOptionsProvider whose key matches the valtanex technique, moves the project
 * selection to the position before the first valid one, and marks pixels from there on. When added
 * to the engine, the system wraps the grid bytes in a PixelBuffer, encodes cell values into a
 * red-channel mask texture, and creates a transparent status pixmap and texture. uploadPixmap
 * copies later pixmap edits into that texture.
 */
package com.draveno.wooltasia.pixelgrid.ashley.system;

import com.badlogic.ashley.core.Engine;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.common.entity.valtanex.ValtanexTechnique;
import com.draveno.wooltasia.common.project.model.Valtanex;
import com.draveno.wooltasia.pixelgrid.selection.SelectionNavigator;

import app.editor.PixelBuffer;

import com.badlogic.gdx.utils.Disposable;

import app.log.AppLogger;

import io.reactivex.Observable;

import repository.TechniqueRepository;

import options.GridOptionsProvider;

import util.ByteRuns;

import util.Result;

public class GridTextureSystem extends InputSystem implements Disposable {

    private final Project project;
    /**
     * The project's grid bytes, two per cell, read by getCellValue and shared with gridModel.
     */
    private final byte[] gridData;
    /**
     * The status pixmap starts fully transparent and reaches pixelTexture only through
     * uploadPixmap.
     */
    private Pixmap pixmap;
    private PixelBuffer gridModel;
    private Texture pixelTexture;
    private Texture maskTexture;

    public GridTextureSystem(AppContext appContext, Project project) {
        super(appContext);
        this.project = project;
        // This runs before gridData is assigned and works only on the project.
        selectTechniqueCells(project);
        this.gridData = project.getGridData().getData();
    }

    private void selectTechniqueCells(Project project) {
        Valtanex valtanex = project.getValtanex();
        ValtanexTechnique valtanexTechnique = project.getValtanexTechnique();
        // Takes the first emission of technique features and flattens the provider list, keeping
        // providers whose technique key matches. blockingFirst gives the first match, or empty
        // when nothing matches or an error occurs.
        Result optionsProvider = (Result) ((TechniqueRepository) context.getService(TechniqueRepository.class))
                .observeTechniqueFeatures(valtanex)
                .toObservable().take(1).flatMap(optionsProviderList -> Observable.fromIterable((Iterable) optionsProviderList))
                .filter(candidate -> matchesTechnique(valtanexTechnique, (GridOptionsProvider) candidate))
                .map(Result::of)
                .doOnError(error -> ((Throwable) error).printStackTrace())
                .onErrorReturnItem(Result.empty()).blockingFirst(Result.empty());

        GridOptionsProvider gridOptionsProvider = (GridOptionsProvider) optionsProvider.orElse(null);
        if (gridOptionsProvider == null) {
            AppLogger.logFor(this, "valtanex technique '%s' not supported for fix", valtanexTechnique.getTechnique());
            return;
        }
        SelectionNavigator defaultSelection = gridOptionsProvider.getSelector();
        int[] startPosition = defaultSelection.startPosition(project);

        // A null start position means the technique cannot be walked, so nothing is selected or
        // marked.
        if (startPosition == null) {
            AppLogger.logFor(this, "valtanex technique '%s' not supported for fix", valtanexTechnique.getTechnique());
            return;
        }

        int[] previousPos = startPosition;
        int[] nextPos = startPosition;

        // walk forward until the first matching position, remembering the one before it
        while (!defaultSelection.isValid(project, nextPos)) {
            previousPos = nextPos;
            nextPos = defaultSelection.findNextValid(project, nextPos);
            if (nextPos == null) {
                break;
            }
        }

        if (nextPos != null && defaultSelection.isValid(project, nextPos)) {
            project.setSelectionX(previousPos[0]);
            project.setSelectionY(previousPos[1]);
            // Marks every position from the first valid one onwards until findNextValid returns
            // null.
            while (nextPos != null) {
                defaultSelection.markPixels(project, nextPos, true);
                nextPos = defaultSelection.findNextValid(project, nextPos);
            }
        }
    }

    private void updateMaskTexture() {
        ViewportSystem viewportSystem = (ViewportSystem) engine.getSystem(ViewportSystem.class);
        int gridWidth = viewportSystem.getHeight();
        int gridHeight = viewportSystem.getWidth();

        Pixmap pixels = new Pixmap(gridWidth, gridHeight, Pixmap.Format.RGBA8888);
        // Blending None writes the zero alpha as is instead of blending it with the pixmap's
        // contents.
        pixels.setBlending(Pixmap.Blending.None);
        // cell values are stored in the red channel, rows flipped vertically
        for (int y = 0; y < gridHeight; y = y + 1) {
            for (int x = 0; x < gridWidth; x = x + 1) {
                float shift = getCellValue(x, gridHeight - 1 - y) / 255.0F;
                int cellColor = Color.rgba8888(shift, 0.0F, 0.0F, 0.0F);
                pixels.drawPixel(x, y, cellColor);
            }
        }
        // The first call creates the texture with nearest filtering, so each cell's value is
        // sampled without interpolation; later calls redraw into the existing texture.
        if (maskTexture == null) {
            maskTexture = new Texture(pixels);

            maskTexture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
            maskTexture.setWrap(Texture.TextureWrap.ClampToEdge,
                    Texture.TextureWrap.ClampToEdge);
        } else {
            maskTexture.draw(pixels, 0, 0);
        }
        pixels.dispose();
    }

    private static boolean matchesTechnique(ValtanexTechnique valtanexTechnique, GridOptionsProvider optionsProvider) {
        return ByteRuns.equal(optionsProvider.getTechniqueKey(), valtanexTechnique.getTechnique());
    }

    public byte getDataAt(int index) {
        // There is no bounds check, so an index outside the array throws.
        return gridData[index];
    }

    public byte getCellValue(int x, int y){
        ViewportSystem viewportSystem = (ViewportSystem) engine.getSystem(ViewportSystem.class);
        // two bytes per cell, the value is the second one; rows are counted from the bottom
        int elementIndex = 1 + 2 * (x + viewportSystem.getMaxX() * (viewportSystem.getMaxY() - 1 - y));
        if (elementIndex < 0 || elementIndex >= gridData.length) {
            return -1;
        } else {
            return gridData[elementIndex];
        }
    }

    public byte[] getGridData() {
        return gridData;
    }
    public Texture getPixelTexture() {
        return pixelTexture;
    }
    public Texture getMaskTexture() {
        return maskTexture;
    }

    public PixelBuffer getGridModel() {
        return gridModel;
    }

    public Pixmap getPixmap(){
        return pixmap;
    }

    public void uploadPixmap() {
        // Only works after addedToEngine has created both objects; it redraws the whole pixmap at
        // the origin.
        if (pixelTexture != null && pixmap != null){
            AppLogger.logTagged(getClass().getSimpleName(), String.format("pixmap <%s> updated", "imageStatus"));
            pixelTexture.draw(pixmap, 0, 0);
        }
    }

    @Override
    public void dispose() {
        if (pixelTexture != null) {
            pixelTexture.dispose();
        }
        if (pixmap != null) {
            pixmap.dispose();
        }
        if (maskTexture != null) {
            maskTexture.dispose();
        }
    }
    @Override
    public void addedToEngine(Engine engine) {
        super.addedToEngine(engine);
        ViewportSystem viewportSystem = engine.getSystem(ViewportSystem.class);
        // The PixelBuffer is built over the same byte array as gridData.
        this.gridModel = new PixelBuffer(gridData, viewportSystem.getHeight(), viewportSystem.getWidth());
        updateMaskTexture();

        // The pixmap is cleared to transparent before it is wrapped in pixelTexture, so every cell
        // starts empty.
        pixmap = new Pixmap(viewportSystem.getHeight(), viewportSystem.getWidth(), Pixmap.Format.RGBA8888);
        pixmap.setColor(Color.CLEAR);
        pixmap.fill();
        pixelTexture = new Texture(pixmap);
    }

}
