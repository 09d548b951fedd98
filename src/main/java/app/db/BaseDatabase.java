package app.db;

import app.changes.ChangeUpdate;
import app.changes.InsertUpdate;
import app.changes.ModelUpdates;
import app.changes.MoveUpdate;
import app.changes.RemoveUpdate;

import com.draveno.wooltasia.common.entity.ObjectList;
import com.draveno.wooltasia.common.entity.ViewModel;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;

import java.util.ArrayList;
import java.util.List;

import org.reactivestreams.Publisher;

/**
 * Turns each emitted list of view models into the updates that lead from the list before to it.
 * Applied in order to the previous model, the updates give the new one: removals first, from the
 * end, then per target position a move, an insert or a content change. Items match by model id.
 */
public abstract class BaseDatabase implements FlowableTransformer {

  private final List<ViewModel> current = new ArrayList<>();

  @Override
  public Publisher apply(Flowable upstream) {
    return upstream.map(items -> diff((List) items));
  }

  private synchronized ModelUpdates diff(List<ViewModel> items) {
    List updates = new ArrayList();

    for (int i = current.size() - 1; i >= 0; i--) {
      if (indexOf(items, current.get(i), 0) < 0) {
        current.remove(i);
        updates.add(new RemoveUpdate(i));
      }
    }

    for (int i = 0; i < items.size(); i++) {
      ViewModel item = items.get(i);
      int from = indexOf(current, item, i);
      if (from < 0) {
        current.add(i, item);
        updates.add(new InsertUpdate(item, i));
        continue;
      }
      if (from != i) {
        current.add(i, current.remove(from));
        updates.add(new MoveUpdate(from, i));
      }
      if (!current.get(i).hasSameContents(item)) {
        updates.add(new ChangeUpdate(item, i));
      }
      current.set(i, item);
    }

    return new ModelUpdates(new ObjectList(current), updates);
  }

  private static int indexOf(List<ViewModel> list, ViewModel item, int start) {
    for (int i = start; i < list.size(); i++) {
      if (list.get(i).hasSameModelId(item)) {
        return i;
      }
    }
    return -1;
  }
}
