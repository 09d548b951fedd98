/*
 * Builds the SchedulerConfig from the datatransport library's default settings for the given
 * clock.
 */
package scheduling;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;

import time.Clock;

public abstract class SchedulerConfigModule {

  static SchedulerConfig provideSchedulerConfig(Clock clock) {
    return SchedulerConfig.getDefault(clock);
  }
}
