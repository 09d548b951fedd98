/*
 * Pairs an ObjectList model with a list of Change updates. equals compares the model through
 * ByteRuns.equal and the updates through List.equals, and hashCode combines both.
 */
package app.changes;

import java.util.Arrays;
import java.util.List;

import com.draveno.wooltasia.common.entity.ObjectList;

import util.ByteRuns;

public class ModelUpdates {

    private ObjectList model;

    private List updates;

    public ModelUpdates(ObjectList model, List updates) {
        this.model = model;
        this.updates = updates;
    }

    public List getUpdates() {
        return updates;
    }

    public ObjectList getModel() {
        return model;
    }

    @Override
    public boolean equals(Object obj) {
        // List.equals compares element by element in order, so the same changes in a different
        // order are unequal.
        return obj instanceof ModelUpdates &&
                ByteRuns.equal(model, ((ModelUpdates) obj).model) &&
                updates.equals(((ModelUpdates) obj).updates);
    }

    @Override
    public int hashCode() {
        return ByteRuns.hash(updates, model);
    }

    @Override
    public String toString() {
        // updates must hold only Change objects, since toArray into a Change array throws
        // ArrayStoreException for any other element.
        return String.format("updates: %s, model: %s", Arrays.toString(updates.toArray(new Change[]{})), model.toString());
    }
}
