/*
 * Provides the SchedulerConfig that SchedulerConfigModule builds from a Clock, taking the Clock
 * from the injected provider on every get(). The result passes through Preconditions.checkNotNull
 * before it is returned.
 */
package scheduling;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;

import javax.inject.Provider;

import di.Preconditions;
import di.ScopedProvider;

import time.Clock;

public final class SchedulerConfigFactory implements ScopedProvider<SchedulerConfig> {
  private final Provider<Clock> contextProvider;

  public SchedulerConfigFactory(Provider<Clock> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static SchedulerConfig provideSchedulerConfig(Clock clock) {
    return Preconditions.checkNotNull(SchedulerConfigModule.provideSchedulerConfig(clock));
  }

  public static SchedulerConfigFactory create(Provider<Clock> contextProvider) {
    return new SchedulerConfigFactory(contextProvider);
  }

  @Override
  public SchedulerConfig get() {
    // A new config is built on each call; nothing is cached here.
    return provideSchedulerConfig(contextProvider.get());
  }
}
