/*
 * Draws the pixel-grid checking view each frame: a tinted background and mask texture, a palette
 * symbol per visible cell, grid lines, the outline of the current selection, and rulers with ticks
 * and numbers along the left and top edges of the view. update copies camera position and scales
 * from the camera system and uploads the grid texture if markDirty was called. It then runs
 * renderGrid, which calls the draw helpers back to front on the texture loader's shared
 * SpriteBatch. Textures, viewport geometry, selection and palette data come from other engine
 * systems, and several helpers return early when one is missing. Everything above the background
 * appears only above zoom fraction 0.65, and the symbol overlay fades out as the visible tile
 * count climbs between two thresholds.
 */
package com.draveno.wooltasia.pixelgrid.ashley.system;

import com.badlogic.ashley.core.Engine;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.draveno.wooltasia.common.Platform;
import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.common.project.model.Valtanex;
import com.draveno.wooltasia.pixelgrid.GridSettingsModel;
import com.draveno.wooltasia.pixelgrid.PixelGridScreenBase;
import com.draveno.wooltasia.pixelgrid.core.GridMode;
import com.draveno.wooltasia.pixelgrid.selection.PixelGridSelectionSystem;
import com.draveno.wooltasia.pixelgrid.selection.Selection;
import com.draveno.wooltasia.pixelgrid.selection.SelectionCursor;
import com.draveno.wooltasia.pixelgrid.selection.SparseGrid;

import display.ScreenMetrics;

import app.editor.Dimensions;
import editor.ZoomListenerDefaults;
import app.editor.ZoomListener;

import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.utils.Disposable;

import selection.SelectionShape;
import velnoria.SelectionHighlight;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import style.StyleConfig;

/**
 * As a PanListener it receives the view size through onPan, and as a ZoomListener the overlay
 * factor through setScale; setZoom and reset go to ZoomListenerDefaults.
 */
public class PixelGridRenderSystem extends BaseSystem implements PanListener, Disposable, ZoomListener {
    public static Color ACCENT_COLOR = Color.valueOf("5d3787");
    private static final Color GRID_SHADOW_COLOR = Color.valueOf("383838");
    private static final Color BORDER_COLOR = Color.valueOf("101010");
    private static final Color WHITE_COLOR = Color.valueOf("ffffff");
    private static final Color BLACK_COLOR = Color.valueOf("000000");
    private static final Color LIGHT_COLOR = Color.valueOf("ffffff");
    /**
     * These are copies, so changing their alpha leaves BLACK_COLOR and LIGHT_COLOR untouched;
     * drawPixelOverlay overwrites the alphas from the style settings on every pass.
     */
    private static final Color
            DARK_GRID_COLOR = new Color(BLACK_COLOR),
            LIGHT_GRID_COLOR = new Color(LIGHT_COLOR),
            DARK_SELECTED_COLOR = new Color(BLACK_COLOR),
            LIGHT_SELECTED_COLOR = new Color(LIGHT_COLOR);

    private final Project project;
    /**
     * Snapshot of the selection's point entries, holding SparseGrid.GridEntry values;
     * drawSelectionOutline rebuilds it only when the selection reports itself dirty.
     */
    private Set selectedPixels;
    /**
     * overlayFactor comes from setScale; pixelSize and zoomLevel are copied from the camera system
     * at the start of each update.
     */
    private float overlayFactor, pixelSize, zoomLevel;
    private final StyleConfig settings;
    private SelectionHighlight gridLayer;
    private final Color gridColor;
    /**
     * Tile-count bounds for fading the symbol overlay; while either is null, renderGrid calls
     * updateThresholds before using them.
     */
    private Integer upperThreshold = null;
    private Integer lowerThreshold = null;
    private final Vector3 cameraPosition = new Vector3();
    /**
     * Set by markDirty and cleared by refreshIfDirty once the grid texture has been uploaded.
     */
    private boolean dirty = false;
    /**
     * Palette index to 0-255 luminance, rebuilt by renderGrid whenever the palette preview system
     * has colors.
     */
    private Map luminanceMap = new HashMap<>();
    /**
     * View size in world units, as last reported through onPan; renderGrid uses it for the visible
     * cell range and the ruler lengths.
     */
    private float viewWidth = 0f;
    private float viewHeight = 0f;

    public PixelGridRenderSystem(AppContext context, Project project, StyleConfig styleConfig) {
        super(context, 11);
        this.project = project;
        settings = styleConfig;
        gridColor = Color.valueOf(styleConfig.getGridColor());
        // Desktop uses fixed thresholds, while other platforms leave them null so they are derived
        // from the screen size the first time the overlay may be drawn.
        if (Platform.isActive(Platform.DESKTOP)) {
            lowerThreshold = 5000;
            upperThreshold = 7000;
        }
    }

    // Derives the overlay fade thresholds from how many tiles fit on the screen.
    private void updateThresholds() {
        // With no viewport the thresholds stay null, and renderGrid tries again on the next frame.
        ViewportSystem viewport = getEngine().getSystem(ViewportSystem.class);
        if (viewport == null) return;

        float zoomFactor = viewport.getScale();
        // Example: a 1080x1920 screen at density 3 is 360x640 units; at scale 8 that gives 45
        // columns and 80 rows, so 3600 tiles, lower 4320 and upper 6480.
        float screenWidth = Gdx.graphics.getWidth() / Gdx.graphics.getDensity();
        float screenHeight = Gdx.graphics.getHeight() / Gdx.graphics.getDensity();

        int maxCols = (int) Math.ceil(screenWidth / zoomFactor);
        int maxRows = (int) Math.ceil(screenHeight / zoomFactor);

        lowerThreshold = (int) (maxCols * maxRows * 1.2);
        upperThreshold = (int) (lowerThreshold * 1.5);
    }

    // Maps each palette index to its perceived brightness (0-255).
    private Map buildLuminanceMap(int[] paletteColors) {
        // Insertion order follows palette order, and keys are the palette positions, starting at
        // 0.
        Map luminance = new LinkedHashMap<>();
        Color colorValue = new Color();

        for (int index = 0; index < paletteColors.length; index++) {
            Color.argb8888ToColor(colorValue, paletteColors[index]);
            // The weights are the Rec. 601 luma coefficients. Example: opaque pure red gives 0.299
            // * 255 = 76.2, stored as 76.
            float weightedSum = colorValue.r * 0.299f + colorValue.g * 0.587f + colorValue.b * 0.114f;
            luminance.put(index, (int)(weightedSum * 255f));
        }

        return luminance;
    }

    private int digitAt(int number, int divisor) {
        // Picks one decimal digit, with divisor a power of ten: digitAt(347, 10) is 34 % 10 = 4. A
        // zero divisor yields the last digit.
        return divisor == 0 ? lastDigit(number) : (number / divisor) % 10;
    }

    private int lastDigit(int number) {
        return number % 10;
    }

    /**
     * Draws one vertical line per visible column and one horizontal line per visible row across
     * the whole map. Every gridSize-th line is drawn at double width. It returns without drawing
     * if UI textures, the viewport, the camera system or either blank line texture is unavailable.
     */
    private void drawGridLines(int startCol, int startRow, int colCount,
                                 int rowCount, float alpha, float widthLimit,
                                 float heightLimit, int gridSize,
                                 float cellSize, float lineWidth) {
        Engine _entity = getEngine();
        TextureLoaderSystem loader = _entity.getSystem(TextureLoaderSystem.class);
        if (!loader.isUiLoaded()) return;

        ViewportSystem viewport = _entity.getSystem(ViewportSystem.class);
        if (viewport == null) return;

        GridCameraSystem cameraSystem = _entity.getSystem(GridCameraSystem.class);
        if (cameraSystem == null) return;

        Dimensions palette = viewport.getPalette();
        Texture horizontalTex = loader.getBlankHTexture();
        if (horizontalTex == null) return;

        Texture verticalTex = loader.getBlankVTexture();
        if (verticalTex == null) return;

        SpriteBatch batch = loader.getSpriteBatch();
        // lineColor is the gridColor field itself, so the alpha written here stays on that field
        // until the next call sets it again.
        Color lineColor = gridColor;
        lineColor.a = alpha;
        batch.setColor(lineColor);

        cameraSystem.getTileRange();
        cameraSystem.getCamera();
        float tileWidth = palette.getWidth();
        float tileHeight = palette.getHeight();
        // Doubling both sizes keeps lines centred on cell boundaries, because the offset is always
        // half the width.
        if (Platform.isActive(Platform.DESKTOP)) {
            lineWidth *= 2.0f;
            cellSize *= 2.0f;
        }

        // every gridSize-th line is drawn twice as thick
        int startX = Math.max(0, startCol);
        for (int col = startX; col < startCol + colCount; col++) {
            float xPosition = col;
            // The loop ends as soon as the column index exceeds widthLimit, even if colCount would
            // allow more columns.
            if (xPosition > widthLimit) break;

            // Example with cellSize 0.1 and lineWidth 0.05: a minor line is 0.1 wide and starts
            // 0.05 left of the boundary, and a major line is 0.2 wide and starts 0.1 left, so both
            // sit centred on it.
            float widthScale = (col % gridSize == 0) ? 2f : 1f;
            float dx = xPosition * tileWidth - widthScale * lineWidth;
            // Vertical lines run from y 0 up to heightLimit, the map's pixel height.
            batch.draw(verticalTex, dx, 0.0f, widthScale * cellSize, heightLimit);
        }

        int startY = Math.max(0, startRow);
        for (int row = startY; row < startRow + rowCount; row++) {
            float yPosition = row;
            if (yPosition > heightLimit) break;

            float heightScale = (row % gridSize == 0) ? 2f : 1f;
            float dy = yPosition * tileHeight - heightScale * lineWidth;
            batch.draw(horizontalTex, 0.0f, dy, widthLimit, heightScale * cellSize);
        }
    }

    /**
     * Draws the layers under the grid. tint receives the zoom fraction and fades the done-color
     * pass, and intensity receives the grid alpha and dims the mask. The mask is tiled through the
     * tile renderer with the configured flips. The systems looked up here are used without null
     * checks.
     */
    private void drawBackground(float width, float height, float tint, float intensity) {
        GridSettings gridSettings = engine.getSystem(GridSettings.class);
        GridTileRenderer tileRenderer = engine.getSystem(GridTileRenderer.class);
        GridCameraSystem cameraSystem = engine.getSystem(GridCameraSystem.class);
        TextureLoaderSystem loader = engine.getSystem(TextureLoaderSystem.class);
        ViewportSystem viewport = engine.getSystem(ViewportSystem.class);
        GridTextureSystem gridTextureSystem = engine.getSystem(GridTextureSystem.class);
        DoneColorRenderSystem doneRenderer = engine.getSystem(DoneColorRenderSystem.class);
        SpriteBatch batch = loader.getSpriteBatch();

        int visibleHeight = viewport.getHeight();
        int visibleWidth = viewport.getWidth();
        Texture mipTexture = loader.getMipTexture();
        if (mipTexture != null) {
            ColorFadeSystem fadeSystem = engine.getSystem(ColorFadeSystem.class);
            Color fadeColor = fadeSystem.getCurrentColor();
            batch.setColor(fadeColor);
            // Tinted with the fade system's current color and stretched over the full map. The
            // last four arguments are passed as texture coordinates.
            batch.draw(mipTexture, 0f, 0f, width, height, 0f, 0f, visibleHeight, -visibleWidth);
        }

        // Example: at zoom fraction 0.3 the done-color layer is drawn at alpha 0.7, and at zoom
        // fraction 1 at alpha 0.
        float doneAlpha = 1.0f - tint;
        doneRenderer.renderPixelGrid(doneAlpha);

        batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        // Example: a grid alpha of 1 leaves the mask at alpha 0.2, and a grid alpha of 0 leaves it
        // fully opaque.
        float maskAlpha = 1.0f - intensity * 0.8f;
        batch.setColor(1.0f, 1.0f, 1.0f, maskAlpha);

        boolean hasMask = gridTextureSystem.getMaskTexture() != null;
        if (hasMask) {
            int scrollX = viewport.getScrollX();
            int scrollY = viewport.getScrollY();

            Texture maskTex = gridTextureSystem.getMaskTexture();
            // source rectangle is taken from the bottom of the texture upwards
            int srcX = scrollX;
            // Example: a 512-high mask with visibleWidth 100 and scrollY 20 gives srcY 392 and
            // srcH 492.
            int srcY = maskTex.getHeight() - (visibleWidth + scrollY);
            int srcW = scrollX + visibleHeight;
            int srcH = maskTex.getHeight() - scrollY;
            tileRenderer.drawTiles(maskTex, 0f, 0f, width, height, srcX, srcY, srcW, srcH, gridSettings.isFlipX(), gridSettings.isFlipY(), 64, 64, cameraSystem.getWorldBounds());
        }

        // Restores the default shader once the done-color renderer has drawn its pass.
        doneRenderer.useDefaultShader();
    }

    /**
     * Draws the number right to left: the ones digit first, each higher place one step of 0.414 *
     * size further left. Each digit value is used as the UI region index for its glyph.
     */
    private void drawDigits(TextureLoaderSystem loader, int number, float centerX,
                              float baselineY, float size) {
        SpriteBatch batch = loader.getSpriteBatch();
        int count = digitCount(number);
        for (int place = 0; place < count; place++) {
            int digitValue = (int) Math.pow(10, place);
            int digit = digitAt(number, digitValue);
            TextureRegion digitRegion = loader.getUiRegion(digit);
            // Example: for 123 at size 10, the 3 is drawn at centerX - 10.35, the 2 at centerX -
            // 14.49 and the 1 at centerX - 18.63.
            float drawX = centerX - (2.5f + place) * size * 0.414f;
            float drawY = baselineY;
            batch.draw(digitRegion, drawX, drawY, size, size);
        }
    }

    /**
     * Works out the visible cell window, line spacing and fade levels from the camera state, then
     * draws: background, then symbol overlay, grid lines, selection outline and rulers. Only the
     * background is drawn at zoom fraction 0.65 or below.
     */
    private void renderGrid() {
        PalettePreviewSystem preview = engine.getSystem(PalettePreviewSystem.class);

        if (preview != null) {
            int[] colors = preview.getPaletteColors();
            if (colors != null) {
                // Replaces the whole map each frame, so palette changes show up on the next frame.
                luminanceMap = buildLuminanceMap(colors);
            }
        }

        // The selection system is fetched by its class and cast to SelectionCursor; without it
        // nothing is drawn, not even the background.
        SelectionCursor selectionCursor = (SelectionCursor) engine.getSystem(PixelGridSelectionSystem.class);
        if (selectionCursor == null) return;

        GridCameraSystem cameraSystem = engine.getSystem(GridCameraSystem.class);
        if (cameraSystem == null) return;

        Selection selection = selectionCursor.getSelection();
        ViewportSystem viewport = engine.getSystem(ViewportSystem.class);
        if (viewport == null) return;

        Dimensions tileSize = viewport.getPalette();

        float zoom = zoomLevel;
        float viewHalfWidth = viewWidth * 0.5f;
        float viewHalfHeight = viewHeight * 0.5f;

        float uiScale = ScreenMetrics.getUiScale();
        float uiCellSize = pixelSize * uiScale;
        if (Platform.isActive(Platform.DESKTOP)) {
            uiCellSize *= 1.5f;
            uiScale *= 1.5f;
        }

        // The +5 adds spare cells around the view. Example: viewWidth 100, tile width 1, pixelSize
        // 0.5 gives 50 + 5 = 55 columns.
        int columnCount = (int) (viewWidth / tileSize.getWidth() * pixelSize) + 5;
        int rowCount = (int) (viewHeight / tileSize.getHeight() * pixelSize) + 5;
        // Math.log is the natural log. Example: pixelSize 0.1 gives ln 10 = 2.30, so 10^2 = 100;
        // pixelSize 0.02 gives ln 2 = 0.69, so 10^0 = 1, raised to the minimum of 10.
        int majorDigit = (int) Math.max(10, Math.pow(10, (int) Math.log(pixelSize * 100)));
        // Example: pixelSize 0.02 gives ln 5 = 1.6, so 5^1 = 5; pixelSize 0.1 gives ln 25 = 3.2,
        // so 125, capped at 10; pixelSize 0.004 gives ln 1 = 0, so 1.
        int labelDigit = (int) Math.min(10, Math.max(1, Math.pow(5, (int) Math.log(pixelSize * 250))));

        // Rises from 0 at zoom fraction 0.5 to 1 at 0.55; for example, 0.525 gives 0.5.
        float gridAlpha = MathUtils.clamp((zoom - 0.5f) / 0.05f, 0f, 1f);

        Vector3 cam = cameraPosition;
        float camX = cam.x;
        float camY = cam.y;

        // Subtracting half the counts centres the cell window on the camera.
        int startCol = (int) ((camX / tileSize.getWidth()) - columnCount * 0.5f);
        int startRow = (int) ((camY / tileSize.getHeight()) - rowCount * 0.5f);

        float mapWidth = viewport.getPixelWidth();
        float mapHeight = viewport.getPixelHeight();
        // Throughout this class the viewport's height and minY go with the x/column axis, and its
        // width and minX with the y/row axis. The overlay and outline helpers receive them in that
        // same pairing.
        int mapRows = viewport.getHeight();
        int mapCols = viewport.getWidth();

        float tileQuantity = cameraSystem.getTileBounds().area();

        drawBackground(mapWidth, mapHeight, zoom, gridAlpha);

        if (zoom > 0.65f) {
            // Example: zoom fraction 0.7 gives 0.5, reaching 1 at 0.75; this value drives the
            // grid-line alpha and the ruler slide-in.
            float visible = Math.min(1.0f, (zoom - 0.65f) / 0.1f);
            int maxX = (int) mapWidth;
            int maxY = (int) mapHeight;

            // Thresholds are computed only once, on first need, and are kept after that.
            if (upperThreshold == null || lowerThreshold == null) {
                updateThresholds();
            }

            // the overlay fades out as more tiles become visible
            if (upperThreshold != null && lowerThreshold != null && tileQuantity < upperThreshold) {
                // Example with 5000 and 7000: 6000 tiles give ratio 0.5 and fade 0.5; at 5000 or
                // fewer the fade is 1; at 7000 or more the overlay is skipped.
                float ratio = Math.max(0f, tileQuantity - lowerThreshold) / (float)(upperThreshold - lowerThreshold);
                float fadeStrength = 1.0f - ratio;
                drawPixelOverlay(selection, fadeStrength, startCol, startRow, columnCount, rowCount, mapRows, mapCols, pixelSize, uiScale);
            }

            if (settings.isEditable()) {
                // Grid lines are drawn only for editable styles. The major spacing is majorDigit,
                // and the line offset is half the cell size.
                drawGridLines(startCol, startRow, columnCount, rowCount, visible, mapWidth, mapHeight, majorDigit, uiCellSize, uiCellSize * 0.5f);
            }

            // The outline and then the rulers come after the overlay and grid lines, so the rulers
            // cover everything beneath them.
            drawSelectionOutline(selection);

            drawRulers(visible, camX, camY, startCol, startRow, columnCount, rowCount,
                    maxX, maxY, viewHalfWidth, viewHalfHeight, majorDigit, labelDigit, pixelSize, uiScale, uiCellSize, uiCellSize * 0.5f);
        }
    }

    /**
     * Draws a left strip and a top strip, each 24 UI cells thick, with a border line, major and
     * minor ticks and 1-based labels. The strips slide in from the view edges as snapshot goes
     * from 0 to 1. bottomRight and rightBound are the map's integer pixel width and height, and
     * they end the tick and label loops.
     */
    private void drawRulers(float snapshot, float camX, float camY,
                            int startCol, int startRow, int columnCount, int rowCount,
                            float bottomRight, float rightBound, float viewHalfWidth,
                            float viewHalfHeight, int majorDigit, int labelDigit,
                            float pixelSize, float uiScale, float uiCellSize, float lineThickness) {
        Engine _entity = getEngine();
        TextureLoaderSystem loader = _entity.getSystem(TextureLoaderSystem.class);
        if (!loader.isUiLoaded()) return;

        ViewportSystem viewport = _entity.getSystem(ViewportSystem.class);
        if (viewport == null) return;

        Dimensions gridSize = viewport.getPalette();
        // UI region 10 is used as the solid fill for bars and ticks, while drawDigits looks up
        // regions 0-9 by digit value.
        TextureRegion whitePixel = loader.getUiRegion(10);
        SpriteBatch batch = loader.getSpriteBatch();

        float cellWidth = gridSize.getWidth();
        float cellHeight = gridSize.getHeight();
        // rulers slide in from the screen edges as they become visible
        float hiddenOffset = (1.0f - snapshot) * 24.0f * uiScale;
        // copyOffsetX is the left view edge pushed further left while hidden. copyOffsetY is the
        // top edge lowered by the strip thickness scaled by snapshot. Example: at snapshot 0.5
        // with uiScale 1, each is 12 units short of its final place, before pixelSize scaling.
        float copyOffsetX = camX + (-viewHalfWidth - hiddenOffset) * pixelSize;
        float copyOffsetY = camY + (viewHalfHeight - snapshot * 24.0f * uiScale) * pixelSize;
        Color borderColor = BORDER_COLOR;
        batch.setColor(borderColor.r, borderColor.g, borderColor.b, 1.0f);

        // Strips are 24 UI cells thick, and the border line is one cell thick.
        float modeWidth = 24.0f * uiCellSize;
        float modeHeight = uiCellSize;

        // The border line sits along the inner edge of each strip: right of the left strip, and
        // below the top strip.
        batch.draw(whitePixel, copyOffsetX + modeWidth, camY - viewHalfHeight * pixelSize,
                uiCellSize * 1.0f, viewHeight * pixelSize);
        batch.draw(whitePixel, camX - viewHalfWidth * pixelSize, copyOffsetY - modeHeight,
                viewWidth * pixelSize, modeHeight);
        Color shadowColor = GRID_SHADOW_COLOR;
        batch.setColor(shadowColor.r, shadowColor.g, shadowColor.b, 1.0f);
        // Strip backgrounds are drawn after the border lines and in the shadow color, so each
        // border shows only outside its strip.
        batch.draw(whitePixel, copyOffsetX, camY - viewHalfHeight * pixelSize, modeWidth, viewHeight * pixelSize);
        batch.draw(whitePixel, camX - viewHalfWidth * pixelSize, copyOffsetY, viewWidth * pixelSize, modeWidth);
        Color highlightHint = WHITE_COLOR;
        batch.setColor(highlightHint.r, highlightHint.g, highlightHint.b, 1.0f);

        int rowStart = Math.max(0, startCol);
        int rowEnd = startCol + columnCount;
        for (int col = rowStart; col < rowEnd; col++) {
            // Ticks may go one index past the map edge, so the closing boundary also gets a tick;
            // labels stop exactly at the edge.
            if ((float) col > bottomRight + 1) break;

            boolean majorTick = col % majorDigit == 0;
            float tickWidth = majorTick ? 2.0f : 1.0f;
            float tickHeight = majorTick ? 18.0f : 9.0f;
            // Column ticks rise from the bottom of the top strip: 18 cells high and 2 wide for
            // majors, 9 high and 1 wide otherwise, centred on the boundary as grid lines are.
            batch.draw(whitePixel, col * cellWidth - tickWidth * lineThickness,
                    copyOffsetY, tickWidth * uiCellSize, tickHeight * uiCellSize);
        }

        int colStart = Math.max(0, startRow);
        int colLimit = startRow + rowCount;
        for (int row = colStart; row < colLimit; row++) {
            if ((float) row > rightBound + 1) break;

            boolean majorTick = row % majorDigit == 0;
            float tickHeight = majorTick ? 2.0f : 1.0f;
            float tickWidth = majorTick ? 18.0f : 9.0f;
            // Row ticks are right-aligned to the left strip's inner edge, since they start at 24
            // minus their length.
            batch.draw(whitePixel, copyOffsetX + (24.0f - tickWidth) * uiCellSize,
                    row * cellHeight - tickHeight * lineThickness, tickWidth * uiCellSize, tickHeight * uiCellSize);
        }

        batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);

        // labels are 1-based: the cell at index col is labelled col + 1
        colStart = Math.max(0, startCol);
        colLimit = startCol + columnCount;
        for (int col = colStart; col < colLimit; col++) {
            if ((float) col > bottomRight) break;

            if ((col + 1) % labelDigit == 0) {
                // The label number is centred on the right boundary of cell col and sits 9 cells
                // up, above the minor ticks. Its size is 0.625 * 24 = 15 UI cells.
                drawDigits(loader, col + 1, (col + 1) * cellWidth, copyOffsetY + 9.0f * uiCellSize, 0.625f * modeHeight * 24.0f);
            }
        }

        rowStart = Math.max(0, startRow);
        rowEnd = startRow + rowCount;
        for (int row = rowStart; row < rowEnd; row++) {
            if ((float) row > rightBound) break;

            if ((row + 1) % labelDigit == 0) {
                float labelSize = 0.625f * uiCellSize * 24.0f;
                // The label's top is at the row's upper boundary. Because drawDigits shifts left,
                // the ones digit lands about 12.5 cells into the strip.
                drawDigits(loader, row + 1, copyOffsetX + 28.0f * uiCellSize,
                        (row + 1) * cellHeight - labelSize, labelSize);
            }
        }

        batch.setColor(shadowColor.r, shadowColor.g, shadowColor.b, 1);
        float stripWidth = uiCellSize * 24.0f;
        // The corner square is drawn last, where the two strips overlap, covering any ticks or
        // labels there.
        batch.draw(whitePixel, copyOffsetX, copyOffsetY, stripWidth, stripWidth);
    }

    /**
     * Draws the selection border from per-cell edge and corner flags, as 0.1-unit bars placed
     * inside each cell in the cell color. It does nothing unless the selection is active and UI
     * textures, the viewport and the white texture are available.
     */
    private void drawSelectionOutline(Selection selection) {
        if (!selection.active) return;

        Engine _entity = getEngine();
        TextureLoaderSystem loader = _entity.getSystem(TextureLoaderSystem.class);
        if (!loader.isUiLoaded()) return;

        ViewportSystem viewport = _entity.getSystem(ViewportSystem.class);
        if (viewport == null) return;

        Dimensions gridSize = viewport.getPalette();
        Texture whitePixel = loader.getWhiteTexture();
        if (whitePixel == null) return;

        GridSettings gridSettings = getEngine().getSystem(GridSettings.class);
        SpriteBatch batch = loader.getSpriteBatch();
        project.getValtanex().ordinal();

        Color outlineColor = gridSettings.getCellColor();
        batch.setColor(outlineColor.r, outlineColor.g, outlineColor.b, 1.0f);

        // The copy is made under the PixelGridScreenBase class lock, and the dirty flag is cleared
        // inside that same block, so later frames reuse the copy until the selection changes
        // again.
        if (selection.isDirty()) {
            synchronized (PixelGridScreenBase.class) {
                selectedPixels = new LinkedHashSet<>(selection.getPointEntries());
                selection.setDirty(false);
            }
        }

        boolean flipX = gridSettings.isFlipX();
        boolean flipY = gridSettings.isFlipY();

        float cellWidth = gridSize.getWidth();
        float cellHeight = gridSize.getHeight();
        // Cell coordinates become window-relative by subtracting the viewport minimum, with minY
        // used for x and minX for y.
        int xOffset = viewport.getMinY();
        int yOffset = viewport.getMinX();
        int gridHeight = viewport.getHeight();
        int gridWidth = viewport.getWidth();

        // each flag bit marks an edge or corner of the cell to outline
        for (SparseGrid.GridEntry gridEntry : (Set<SparseGrid.GridEntry>) selectedPixels) {
            SelectionShape selectionTile = (SelectionShape) gridEntry.getValue();

            float localX = selectionTile.getX() - xOffset;
            float localY = selectionTile.getY() - yOffset;

            if (flipX) {
                selectionTile = selectionTile.mirror();
                // Mirroring swaps left and right flags to match the reflected position. Example:
                // gridHeight 40 and localX 3 gives 36.
                localX = gridHeight - localX - 1;
            }
            if (flipY) {
                selectionTile = selectionTile.rotate();
                localY = gridWidth - localY - 1;
            }

            float worldX = localX * cellWidth;
            float worldY = localY * cellHeight;

            // Flags 1, 4, 8 and 16 are the high-y, low-y, left and right edges. Flags 32, 64, 128
            // and 256 are the top-left, top-right, bottom-left and bottom-right corner dots.
            if (selectionTile.hasFlag(1)) {
                batch.draw(whitePixel, worldX, worldY + cellHeight - 0.1f, cellWidth, 0.1f);
            }

            if (selectionTile.hasFlag(4)) {
                batch.draw(whitePixel, worldX, worldY, cellWidth, 0.1f);
            }

            if (selectionTile.hasFlag(8)) {
                batch.draw(whitePixel, worldX, worldY, 0.1f, cellHeight);
            }

            if (selectionTile.hasFlag(16)) {
                batch.draw(whitePixel, worldX + cellWidth - 0.1f, worldY, 0.1f, cellHeight);
            }

            if (selectionTile.hasFlag(32)) {
                batch.draw(whitePixel, worldX, worldY + cellHeight - 0.1f, 0.1f, 0.1f);
            }

            if (selectionTile.hasFlag(64)) {
                batch.draw(whitePixel, worldX + cellWidth - 0.1f, worldY + cellHeight - 0.1f, 0.1f, 0.1f);
            }

            if (selectionTile.hasFlag(128)) {
                batch.draw(whitePixel, worldX, worldY, 0.1f, 0.1f);
            }

            if (selectionTile.hasFlag(256)) {
                batch.draw(whitePixel, worldX + cellWidth - 0.1f, worldY, 0.1f, 0.1f);
            }
        }
    }

    /**
     * Draws each visible cell's palette symbol, centred in the cell, with its color picked by
     * availability, selection and palette luminance. alpha goes to both the alpha shader and the
     * batch color. colLimit and rowLimit bound the cell indices.
     */
    private void drawPixelOverlay(Selection selection, float alpha, int startCol, int startRow,
                                   int colCount, int rowCount, float colLimit,
                                   float rowLimit, float pixelSize, float uiScale) {
        Engine _entity = getEngine();
        GridSettings gridSettings = _entity.getSystem(GridSettings.class);
        SelectionCursor selectionCursor = (SelectionCursor) _entity.getSystem(PixelGridSelectionSystem.class);
        TextureLoaderSystem loader = _entity.getSystem(TextureLoaderSystem.class);
        if (!loader.isSymbolLoaded()) return;

        ViewportSystem viewport = _entity.getSystem(ViewportSystem.class);
        if (viewport == null) return;

        DoneColorRenderSystem doneColorRenderSystem = _entity.getSystem(DoneColorRenderSystem.class);
        if (doneColorRenderSystem == null) return;

        PalettePreviewSystem deltaLayer = _entity.getSystem(PalettePreviewSystem.class);
        Dimensions gridSize = viewport.getPalette();
        SpriteBatch batch = loader.getSpriteBatch();

        float baseScale = settings.getPixelScale();
        // Caps symbol sizes so they scale with zoom. Example: uiScale 1 and pixelSize 0.02 give
        // 0.8, so a pixel scale of 0.9 is drawn at 0.8.
        float minScale = uiScale * pixelSize * 40.0f;
        float adjustedScale = Math.min(baseScale, minScale);
        float adjustedInner = Math.min(settings.getInnerScale(), minScale);

        float cellWidth = gridSize.getWidth();
        float cellHeight = gridSize.getHeight();
        float halfCellWidth = cellWidth * 0.5f;
        float halfCellHeight = cellHeight * 0.5f;
        int rightEdge = viewport.getMaxX();
        int bottomEdge = viewport.getMaxY();

        boolean showBorder = settings.hasBorder();
        boolean adjustable = settings.isRotatable();
        boolean deletable = settings.isHighlightable();
        boolean groupable = settings.isEnabled();
        boolean available = gridSettings.isShowGrid();

        // Sets the alphas on the shared static colors, so all later uses of them carry these
        // values.
        DARK_GRID_COLOR.a = settings.getCellSize();
        LIGHT_GRID_COLOR.a = settings.getCellSize();
        DARK_SELECTED_COLOR.a = settings.getOutlineWidth();
        LIGHT_SELECTED_COLOR.a = settings.getOutlineWidth();

        int xOffset = viewport.getMinY();
        int yOffset = viewport.getMinX();
        Valtanex valtanex = project.getValtanex();
        GridSettingsModel gridSettingsModel = context.getService(GridSettingsModel.class);
        boolean insertable = settings.isColorable();

        boolean useHighlightFade = false;
        Color overlayColor = Color.CLEAR;

        // The fade color applies only when the drawer flag is set and the overlay factor is below
        // 0.65; it is light for bead opacity below 0.5 and dark otherwise.
        if (valtanex.showPixelGridDrawer()) {
            float beadOpacity = gridSettingsModel.getBeadOpacity();
            useHighlightFade = overlayFactor < 0.65f;
            overlayColor = beadOpacity < 0.5f ? LIGHT_GRID_COLOR : DARK_GRID_COLOR;
        }

        int paletteLength = deltaLayer.getPaletteAlpha().length;
        // This return comes before the alpha shader is applied, so there is no shader to restore.
        if (paletteLength == 0) return;

        // Paired with useDefaultShader at the end of the method.
        doneColorRenderSystem.applyAlphaShader(alpha);
        batch.setColor(1.0f, 1.0f, 1.0f, alpha);

        int yStart = Math.max(0, startRow);
        int yEnd = startRow + rowCount;
        for (int yIdx = yStart; yIdx < yEnd; yIdx++) {
            float yPos = yIdx;
            // Rows stop at the row limit even if rowCount covers more.
            if (yPos >= rowLimit) break;

            int gridRow = yIdx + yOffset;

            int xStart = Math.max(0, startCol);
            int xEnd = startCol + colCount;
            for (int xIdx = xStart; xIdx < xEnd; xIdx++) {
                float xPos = xIdx;
                if (xPos >= colLimit) break;

                int gridCol = xIdx + xOffset;
                // palette rows are stored bottom-up, two bytes per tile
                int tileIndex = gridCol + (bottomEdge - gridRow - 1) * rightEdge;

                // Example: rightEdge 100, bottomEdge 80, gridCol 5 and gridRow 0 give tileIndex
                // 7905, so byte 15811 is read.
                byte paletteIndex = deltaLayer.getShiftedIndex(tileIndex * 2 + 1);
                float posX = halfCellWidth + xPos * cellWidth;
                float posY = halfCellHeight + yPos * cellHeight;

                // Availability is looked up by a top-down row index, unlike the bottom-up palette
                // index above.
                boolean available2 = selectionCursor.isAvailable(gridCol + gridRow * rightEdge);
                boolean contains = selection.contains(gridCol, gridRow);

                // The border setting governs available cells and the rotatable setting the others.
                // Within those, the enabled setting governs cells in the selection and the
                // highlightable setting cells outside it; both parts must pass.
                boolean isHighlighted = ((showBorder && available2) || (adjustable && !available2)) && ((contains && groupable) || (!contains && deletable));
                // Only palette entries with alpha exactly 1.0 get a symbol.
                if (isHighlighted && deltaLayer.getPaletteAlpha()[paletteIndex] == 1.0f) {
                    float tileScale = available2 ? adjustedInner : adjustedScale;
                    Color borderColor = available2 ? DARK_SELECTED_COLOR : DARK_GRID_COLOR;
                    Color tintColor = available2 ? LIGHT_SELECTED_COLOR : LIGHT_GRID_COLOR;

                    // Cells whose palette index has no luminance entry are skipped.
                    if (luminanceMap.containsKey((int) paletteIndex)) {
                        int luminance = (int) luminanceMap.get((int) paletteIndex);
                        if (insertable) {
                            if (useHighlightFade && !available2) {
                                batch.setColor(overlayColor);
                            } else {
                                // bright palette colors get the dark symbol color
                                batch.setColor(luminance >= 128 ? borderColor : tintColor);
                            }
                        } else {
                            batch.setColor(tintColor);
                        }

                        // Even after a color is chosen, the symbol is drawn only when highlighting
                        // is on and the grid is shown.
                        if (deletable && available) {
                            TextureRegion symbolRegion = loader.getSymbolRegion(paletteIndex);
                            // Symbols are centred on the cell centre, which is half a cell in from
                            // the cell's corner.
                            float offsetX = posX - tileScale * 0.5f;
                            float offsetY = posY - tileScale * 0.5f;
                            batch.draw(symbolRegion, offsetX, offsetY, tileScale, tileScale);
                        }
                    }
                }
            }
        }

        // Puts back the shader that applyAlphaShader replaced.
        doneColorRenderSystem.useDefaultShader();
    }

    /**
     * Returns the count of decimal digits for 0 through 999999, and 0 for negative values or
     * values of a million and above, so those labels draw nothing.
     */
    private int digitCount(int number) {
        if (number < 0) return 0;
        if (number < 10) return (number < 10) ? 1 : 0;
        if (number < 100) return (number < 100) ? 2 : 0;
        if (number < 1000) return (number < 1000) ? 3 : 0;
        if (number < 10000) return (number < 10000) ? 4 : 0;
        if (number < 100000) return (number < 100000) ? 5 : 0;
        if (number < 1000000) return (number < 1000000) ? 6 : 0;

        return 0;
    }

    /**
     * Uploads the grid pixmap at most once per frame, however many times markDirty was called
     * since the last upload.
     */
    private void refreshIfDirty() {
        if (!dirty) return;

        GridTextureSystem texture = getEngine().getSystem(GridTextureSystem.class);
        texture.uploadPixmap();
        dirty = false;
    }

    @Override
    public void onPan(float width, float height) {
        // renderGrid reads these on the next frame for the cell window and ruler lengths.
        this.viewWidth = width;
        this.viewHeight = height;
    }

    public SelectionHighlight getGridLayer() {
        return gridLayer;
    }

    /**
     * Only sets the flag; the texture upload happens in the next update, before drawing.
     */
    public void markDirty() {
        dirty = true;
    }

    @Override
    public void setZoom(float amount) {
        ZoomListenerDefaults.setZoom(this, amount);
    }

    @Override
    public void setScale(float factor) {
        // Stored for drawPixelOverlay, which switches to the fade color below 0.65.
        overlayFactor = factor;
    }

    @Override
    public boolean isContinuous() {
        // Reports whether the highlight layer is still animating; gridLayer is set in
        // onAddedToEngine.
        return gridLayer.isRunning();
    }

    @Override
    public void reset() {
        ZoomListenerDefaults.reset(this);
    }

    @Override
    public void onAddedToEngine(Engine newEngine) {
        super.onAddedToEngine(newEngine);
        // The highlight layer is bound to the engine this system was just added to.
        gridLayer = new SelectionHighlight(newEngine);
    }

    @Override
    public boolean checkProcessing() {
        // Processing runs only in WOOL_CHECKING and FUSE_BEADS_CHECKING modes, and never while
        // grid settings are missing.
        GridSettings gridSettings = getEngine().getSystem(GridSettings.class);
        if (gridSettings == null) return false;

        GridMode gridMode = gridSettings.getMode();
        switch (gridMode) {
            case WOOL_CHECKING:
            case FUSE_BEADS_CHECKING:
                return true;
        }

        return false;
    }

    @Override
    public void update(float delta) {
        GridCameraSystem cameraSystem = engine.getSystem(GridCameraSystem.class);
        Camera camera = cameraSystem.getCamera();
        SpriteBatch batch = engine.getSystem(TextureLoaderSystem.class).getSpriteBatch();

        // Camera state is copied first because renderGrid and its helpers read the fields, not the
        // camera.
        cameraPosition.x = camera.position.x;
        cameraPosition.y = camera.position.y;
        pixelSize = cameraSystem.getGestureScale();
        zoomLevel = cameraSystem.getZoomFraction();

        // Uploading before drawing means edits marked this frame appear in this frame's
        // background.
        refreshIfDirty();

        // Everything is drawn in camera world coordinates, starting from an untinted batch color.
        batch.setProjectionMatrix(camera.combined);
        batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);

        renderGrid();

        // The highlight layer draws after the grid, so it appears above the rulers too.
        gridLayer.render(delta);
    }

    @Override
    public void dispose() {}
}
