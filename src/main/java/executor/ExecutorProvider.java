/*
 * Holds the process-wide ExecutorFactory and returns it from getFactory; it starts as the built-in
 * DefaultExecutorFactory. That default builds a ThreadPoolExecutor with equal core and maximum
 * size and an unbounded queue. The pool's threads exit after 60 seconds idle, and callers receive
 * it wrapped so its configuration cannot be changed. The single-argument-pair newExecutor asks for
 * one thread.
 */
package executor;

import com.google.firebase.messaging.threads.ThreadPriority;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Provides the shared {@link ExecutorFactory}.
 *
 */
public abstract class ExecutorProvider {
  public static ExecutorFactory getFactory() {
    return executorFactory;
  }

  private static final ExecutorFactory defaultFactory = new DefaultExecutorFactory();
  /**
   * Volatile so every thread reading getFactory sees the same current factory.
   */
  private static volatile ExecutorFactory executorFactory = defaultFactory;

  private static class DefaultExecutorFactory implements ExecutorFactory {

    @Override
    public ExecutorService newExecutor(
            ThreadFactory threadFactory, ThreadPriority priority) {
      // The interface method always yields a single-threaded executor.
      return newExecutor(1, threadFactory, priority);
    }

    public ExecutorService newExecutor(
        int threadCount, ThreadFactory threadFactory, ThreadPriority priority) {
      ThreadPoolExecutor executor =
          new ThreadPoolExecutor(
              threadCount,
              threadCount,
              /* keepAliveTime */ 60L,
              TimeUnit.SECONDS,
              new LinkedBlockingQueue(),
              threadFactory);

      // Core threads may exit after 60 s idle, so an idle pool holds no threads. Because core and
      // maximum sizes are equal, at most threadCount threads run and extra tasks wait in the
      // unbounded queue.
      executor.allowCoreThreadTimeOut(/* value */ true);

      // The wrapper hides ThreadPoolExecutor's setters, so callers cannot resize or reconfigure
      // the pool.
      return Executors.unconfigurableExecutorService(executor);

    }
  }
}
