package app.project;

import com.draveno.wooltasia.common.context.ResultListener;

import io.reactivex.FlowableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * saveProject finishes on mainThread, while syncProject switches to ioThread for its final state
 * updates.
 */
public interface SchedulerProvider extends ResultListener {
  FlowableTransformer ioThread();

  FlowableTransformer mainThread();

  /**
   * Blocking work: files, network and the database.
   */
  static Scheduler io() {
    return Schedulers.io();
  }

  static Scheduler background() {
    return Schedulers.io();
  }

  /**
   * CPU-bound work: image processing and list building.
   */
  static Scheduler computation() {
    return Schedulers.computation();
  }

  static Scheduler processing() {
    return Schedulers.computation();
  }
}
