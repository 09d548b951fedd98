package valtanex;

import com.draveno.wooltasia.common.project.model.Valtanex;

import g6.h_2;
import g6.l_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import observable.b_2;

/**
 * Keeps every valtanex seen across emissions, and never removes any.
 */
public class ValtanexQueue implements l_2 {

  private List<Valtanex> handicrafts = new ArrayList();

  private static int compareByPriority(Valtanex h1, Valtanex h2) {
    return Integer.compare(h2.getPriority(), h1.getPriority());
  }

  // Emits the accumulated handicrafts, highest priority first, only when new ones arrived.
  private b_2 addAndSort(List<Valtanex> newHandicrafts) {
    boolean changed = false;

    for (Valtanex newValtanex : newHandicrafts) {
      // Matched by equals, so a repeat, even within one batch, is added only once.
      if (!this.handicrafts.contains(newValtanex)) {
        changed = true;
        this.handicrafts.add(newValtanex);
      }
    }

    if (!changed) {
      return h_2.C();
    } else {
      // Sorted by descending priority: 1, 5, 3 become 5, 3, 1. The sort is stable, so equal
      // priorities keep arrival order.
      Collections.sort(this.handicrafts, ValtanexQueue::compareByPriority);
      return h_2.U(this.handicrafts);
    }
  }

  @Override
  public b_2 a(h_2 upstream) {
    return upstream.H((__) -> {
      return this.addAndSort((List) __);
    });
  }
}
