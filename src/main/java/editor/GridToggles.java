package editor;

/**
 * The grid and bead layers the grid screen's menu switches on and off. Each toggle returns the
 * layer's new state.
 */
public interface GridToggles {
    boolean toggleGrid();

    boolean toggleBeads();
}
