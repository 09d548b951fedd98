package app.beads;

/**
 * Pairs a plate size with the adapter's selection flag for one row; the flag starts false.
 */
public class BeadPlateItem {

    private boolean selected = false;
    private PlateSize plate;

    public BeadPlateItem(PlateSize plate) {
        this.plate = plate;
    }

    public PlateSize getPlate() {
        return plate;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
