package executor;

import com.google.firebase.messaging.threads.ThreadPriority;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;

/**
 * Creates executor services.
 *
 */
public interface ExecutorFactory {

  /**
   * Creates an {@link ExecutorService} with provided thread factory and priority.
   *
   * @param threadFactory Factory for generating new threads
   * @param priority Priority to set on the generated threads
   */
  ExecutorService newExecutor(
      ThreadFactory threadFactory, ThreadPriority priority);
}
