package app.lists;

import app.changes.ChangeUpdate;
import app.changes.InsertUpdate;
import app.changes.ModelUpdates;
import app.changes.MoveUpdate;
import app.changes.RemoveUpdate;

import com.draveno.wooltasia.common.entity.ObjectList;

import io.reactivex.functions.Consumer;

/**
 * Keeps the list a list adapter shows and replays each batch of model updates on it through the
 * hooks: a removal, an insert, a move or a changed entry, and whether the list became empty.
 */
public abstract class ListObserver implements Consumer<Object> {
    private final ObjectList list = new ObjectList();

    protected abstract void emptyChanged(boolean empty);

    /**
     * An entry was removed at position.
     */
    protected abstract void countChanged(int position);

    /**
     * An entry moved from index to position total.
     */
    protected abstract void rangeChanged(int index, int total);

    /**
     * The entry at position got new contents.
     */
    protected abstract void bindItem(Object item, int position);

    /**
     * An entry was inserted at position.
     */
    protected abstract void updateItem(Object item, int position);

    public ObjectList getList() {
        return list;
    }

    private void apply(Object update) {
        if (update instanceof RemoveUpdate) {
            countChanged(((RemoveUpdate) update).getPosition());
        } else if (update instanceof InsertUpdate) {
            updateItem(((InsertUpdate) update).getValue(), ((InsertUpdate) update).getPosition());
        } else if (update instanceof MoveUpdate) {
            rangeChanged(((MoveUpdate) update).getFrom(), ((MoveUpdate) update).getTo());
        } else if (update instanceof ChangeUpdate) {
            bindItem(((ChangeUpdate) update).getValue(), ((ChangeUpdate) update).getPosition());
        }
    }

    /**
     * Takes over the new model, then reports each update in order.
     */
    public void observe(ModelUpdates models) {
        boolean wasEmpty = list.size() == 0;
        list.copyFrom(models.getModel());
        for (Object update : models.getUpdates()) {
            apply(update);
        }
        if (wasEmpty != (list.size() == 0)) {
            emptyChanged(list.size() == 0);
        }
    }

    /**
     * Reports only the inserts and changes whose entry is of one of the given classes.
     */
    public void observeTypes(ModelUpdates models, Class... filterClasses) {
        for (Object update : models.getUpdates()) {
            Object value = update instanceof InsertUpdate ? ((InsertUpdate) update).getValue()
                    : update instanceof ChangeUpdate ? ((ChangeUpdate) update).getValue() : null;
            for (Class filterClass : filterClasses) {
                if (filterClass.isInstance(value)) {
                    apply(update);
                    break;
                }
            }
        }
    }
}
