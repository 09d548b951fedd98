package app.binding;

/**
 * The texts of an input form, one per field; binders write edits back into values.
 */
public class ItemData {
    public final String[] values;
    private String label;

    public ItemData(String[] values) {
        this.values = values;
    }

    public ItemData withLabel(String label) {
        this.label = label;
        return this;
    }

    /**
     * The caption of the form's field, or null.
     */
    public String getLabel() {
        return label;
    }
}
