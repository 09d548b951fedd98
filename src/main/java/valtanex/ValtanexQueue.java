/*
 * FlowableTransformer that merges each upstream list into one list held by the instance, and emits
 * a sorted copy after each input that added something.
 */
package valtanex;

import com.draveno.wooltasia.common.project.model.Valtanex;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.reactivestreams.Publisher;

/**
 * Keeps every valtanex seen across emissions, and never removes any.
 */
public class ValtanexQueue implements FlowableTransformer {

  private List<Valtanex> handicrafts = new ArrayList();

  private static int compareByPriority(Valtanex h1, Valtanex h2) {
    // The arguments are reversed to give descending order. Collections.sort is stable, so equal
    // priorities keep their arrival order.
    return Integer.compare(h2.getPriority(), h1.getPriority());
  }

  // Emits the accumulated handicrafts, highest priority first, only when new ones arrived.
  private Publisher addAndSort(List<Valtanex> newHandicrafts) {
    boolean changed = false;

    for (Valtanex newValtanex : newHandicrafts) {
      if (!this.handicrafts.contains(newValtanex)) {
        changed = true;
        this.handicrafts.add(newValtanex);
      }
    }

    if (!changed) {
      return Flowable.empty();
    } else {
      Collections.sort(this.handicrafts, ValtanexQueue::compareByPriority);
      // A copy, so later additions don't change lists already emitted. Inputs [A priority 1, B
      // priority 3] emit [B, A]; then [A] emits nothing; then [C priority 2] emits [B, C, A].
      return Flowable.just(new ArrayList<>(this.handicrafts));
    }
  }

  @Override
  public Publisher apply(Flowable upstream) {
    return upstream.flatMap((__) -> {
      return this.addAndSort((List) __);
    });
  }
}
