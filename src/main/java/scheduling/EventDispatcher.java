/*
 * Sends events asynchronously. On the executor, it looks up the backend named by the transport
 * context, lets that backend prepare the event, then persists the result and schedules delivery
 * inside the guard. Every outcome reaches the callback: null on success, the exception otherwise.
 */
package scheduling;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import event.TransportCallback;

import transport.EventInternal;
import transport.Transport;
import transport.TransportContext;

import backends.BackendRegistry;
import backends.TransportBackend;

import jobs.Scheduler;

import persistence.EventStore;

import sync.Guard;

public class EventDispatcher implements EventSender {
	private static final Logger LOGGER = Logger.getLogger(Transport.class.getName());

	private final Executor executor;
	private final BackendRegistry backendRegistry;
	private final Scheduler scheduler;
	private final EventStore eventStore;
	private final Guard guard;

	public EventDispatcher(
			Executor executor,
			BackendRegistry backendRegistry,
			Scheduler scheduler,
			EventStore eventStore,
			Guard guard) {
		this.executor = executor;
		this.backendRegistry = backendRegistry;
		this.scheduler = scheduler;
		this.eventStore = eventStore;
		this.guard = guard;
	}

	@Override
	public void send(TransportContext transportContext, EventInternal event, TransportCallback callback) {
		executor.execute(
				() -> {
					try {
						TransportBackend backend = backendRegistry.get(transportContext.getBackendName());
						// An unknown backend name is reported to the callback as an
						// IllegalArgumentException rather than thrown, and nothing is stored or
						// scheduled.
						if (backend == null) {
							String errorMessage =
									String.format(
											"Transport backend '%s' is not registered",
											transportContext.getBackendName()
									);

							LOGGER.warning(errorMessage);
							callback.onResult(new IllegalArgumentException(errorMessage));
							return;
						}

						EventInternal processedEvent = backend.prepare(event);
						// Persisting comes before scheduling within one guarded block; the null
						// success result is sent only after runGuarded returns without throwing.
						guard.runGuarded(() -> persistAndSchedule(transportContext, processedEvent));
						callback.onResult(null);
					} catch (Exception ex) {
						LOGGER.warning("Error scheduling event " + ex.getMessage());
						callback.onResult(ex);
					}
				});
	}

	private Object persistAndSchedule(TransportContext transportContext, EventInternal event) {
		eventStore.persist(transportContext, event);
		scheduler.schedule(transportContext, 1);
		return null;
	}
}
