package app.project;

import com.draveno.wooltasia.common.context.ResultListener;

import g6.l_2;

/**
 * saveProject finishes on mainThread, while syncProject switches to ioThread for its final state
 * updates.
 */
public interface SchedulerProvider extends ResultListener {
  l_2 ioThread();

  l_2 mainThread();
}
