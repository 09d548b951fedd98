/*
 * Provides the job Scheduler. On each get(), it pulls a context, event store, scheduler config and
 * clock from their providers and hands them to SeedProgress.createScheduler. The result passes
 * through Preconditions.checkNotNull before it is returned.
 */
package scheduling;

import android.content.Context;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;

import javax.inject.Provider;

import di.Preconditions;
import di.ScopedProvider;

import jobs.Scheduler;

import persistence.EventStore;

import time.Clock;

public final class SchedulerFactory implements ScopedProvider<Scheduler> {
  private final Provider<Context> contextProvider;
  private final Provider<EventStore> eventStoreProvider;
  private final Provider<SchedulerConfig> schedulerConfigProvider;
  /**
   * Supplies the Clock that becomes the last argument to newInstance.
   */
  private final Provider<Clock> guardProvider;

  public SchedulerFactory(
      Provider<Context> contextProvider,
      Provider<EventStore> eventStoreProvider,
      Provider<SchedulerConfig> schedulerConfigProvider,
      Provider<Clock> guardProvider) {
    this.contextProvider = contextProvider;
    this.eventStoreProvider = eventStoreProvider;
    this.schedulerConfigProvider = schedulerConfigProvider;
    this.guardProvider = guardProvider;
  }

  public static SchedulerFactory create(
      Provider<Context> contextProvider,
      Provider<EventStore> eventStoreProvider,
      Provider<SchedulerConfig> schedulerConfigProvider,
      Provider<Clock> guardProvider) {
    return new SchedulerFactory(
        contextProvider,
        eventStoreProvider,
        schedulerConfigProvider,
        guardProvider);
  }

  /**
   * Lets callers that already hold the four values skip the providers; get() delegates here.
   */
  public static Scheduler newInstance(
      Context context,
      EventStore eventStore,
      SchedulerConfig schedulerConfig,
      Clock clock) {
    return Preconditions.checkNotNull(SeedProgress.createScheduler(context, eventStore, schedulerConfig, clock));
  }

  @Override
  public Scheduler get() {
    // Every call builds a new Scheduler and reads each provider again, so whether callers share
    // one depends on how this provider is scoped.
    return newInstance(
        contextProvider.get(),
        eventStoreProvider.get(),
        schedulerConfigProvider.get(),
        guardProvider.get());
  }
}
