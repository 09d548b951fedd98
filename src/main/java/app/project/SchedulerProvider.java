package app.project;

import com.draveno.wooltasia.common.context.ResultListener;

import io.reactivex.FlowableTransformer;

/**
 * saveProject finishes on mainThread, while syncProject switches to ioThread for its final state
 * updates.
 */
public interface SchedulerProvider extends ResultListener {
  FlowableTransformer ioThread();

  FlowableTransformer mainThread();
}
