/*
 * Dependency-injection provider for EventDispatcher. It holds one Provider per constructor
 * dependency and, on each get(), pulls a value from every provider to build a new dispatcher.
 * create wraps the providers, while newInstance builds a dispatcher from values the caller already
 * has.
 */
package scheduling;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import di.ScopedProvider;

import backends.BackendRegistry;

import jobs.Scheduler;

import persistence.EventStore;

import sync.Guard;

public final class EventDispatcherFactory implements ScopedProvider<EventDispatcher> {
  /**
   * Providers are resolved only at get() time, not at construction, so a dependency needs to be
   * ready only when a dispatcher is requested.
   */
  private final Provider<Executor> executorProvider;
  private final Provider<BackendRegistry> backendRegistryProvider;
  private final Provider<Scheduler> schedulerProvider;
  private final Provider<EventStore> eventStoreProvider;
  private final Provider<Guard> guardProvider;

  public EventDispatcherFactory(
      Provider<Executor> executorProvider,
      Provider<BackendRegistry> backendRegistryProvider,
      Provider<Scheduler> schedulerProvider,
      Provider<EventStore> eventStoreProvider,
      Provider<Guard> guardProvider) {
    this.executorProvider = executorProvider;
    this.backendRegistryProvider = backendRegistryProvider;
    this.schedulerProvider = schedulerProvider;
    this.eventStoreProvider = eventStoreProvider;
    this.guardProvider = guardProvider;
  }

  public static EventDispatcherFactory create(
      Provider<Executor> executorProvider,
      Provider<BackendRegistry> backendRegistryProvider,
      Provider<Scheduler> schedulerProvider,
      Provider<EventStore> eventStoreProvider,
      Provider<Guard> guardProvider) {
    return new EventDispatcherFactory(
        executorProvider,
        backendRegistryProvider,
        schedulerProvider,
        eventStoreProvider,
        guardProvider);
  }

  public static EventDispatcher newInstance(
      Executor executor,
      BackendRegistry backendRegistry,
      Scheduler scheduler,
      EventStore eventStore,
      Guard guard) {
    return new EventDispatcher(executor, backendRegistry, scheduler, eventStore, guard);
  }

  @Override
  public EventDispatcher get() {
    // Nothing is cached: each get() constructs a fresh EventDispatcher and asks every provider
    // again, so any sharing of dependencies depends on how those providers are scoped.
    return newInstance(
        executorProvider.get(),
        backendRegistryProvider.get(),
        schedulerProvider.get(),
        eventStoreProvider.get(),
        guardProvider.get());
  }
}
