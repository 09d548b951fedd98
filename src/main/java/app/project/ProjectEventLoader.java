/*
 * Syncs event statistics for each project in a Flowable and passes the project on. For every
 * project it asks ProjectStatisticsApi for the most recent event time, reads the events
 * SyncDataSource holds for that id and time, converts each to a JsonProjectEvent and posts the
 * list back through getStatistics. mainThread supplies this as a transformer, while ioThread
 * returns the stream unchanged.
 */
package app.project;

import app.data.source.SyncDataSource;
import app.log.ListenerRegistry;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.common.entity.ProjectEvent;
import com.draveno.wooltasia.common.project.model.json.JsonMostRecentEventTime;
import com.draveno.wooltasia.common.project.model.json.JsonProjectEvent;

import io.reactivex.SingleSource;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;

import java.util.List;

import org.reactivestreams.Publisher;


public class ProjectEventLoader extends ListenerRegistry
    implements SchedulerProvider {

  private final ProjectStatisticsApi eventRepository;

  public ProjectEventLoader(AppContext wtContext) {
    super(wtContext);
    eventRepository = new ProjectStatisticsApi();
  }

  private Publisher<Project> syncEvents(Project project) {
    // Any failure in the chain is swallowed and the project is still emitted, so one failed sync
    // neither ends the stream nor drops the project.
    return eventRepository.getMostRecentEventTime(project.getId())
        .subscribeOn(SchedulerProvider.io())
        .flatMap(mostRecent -> fetchEventsAfter(project, (JsonMostRecentEventTime) mostRecent))
        .flatMapCompletable(data -> pushEvents(project, (List<JsonProjectEvent>) data))
        .andThen(Flowable.just(project))
        .onErrorResumeNext(Flowable.just(project));
  }

  private SingleSource<List<JsonProjectEvent>> fetchEventsAfter(
      Project project,
      JsonMostRecentEventTime lastEventTime) {
    // Queries by the project's id and the event time the statistics API returned.
    return wtContext.getDataSources().get(SyncDataSource.class)
        .findByIdBefore(project.getId(), lastEventTime.getEventTime())
        .map(event -> toJson((ProjectEvent) event))
        .toList();
  }

  private JsonProjectEvent toJson(ProjectEvent event) {
    JsonProjectEvent json  = new JsonProjectEvent();
    json.setId(event.getId());
    json.setDecimalMetric1(event.getDecimalMetric1());
    json.setDecimalMetric2(event.getDecimalMetric2());
    json.setIntegerMetric1(event.getIntegerMetric1());
    json.setIntegerMetric2(event.getIntegerMetric2());
    json.setEventTime(event.getEventTime());
    // Events without metadata leave the JSON metadata unset.
    if(event.getEventMeta() != null) {
      json.setEventMeta(event.getEventMeta().toJson());
    }
    json.setEventType(event.getEventType());
    return json;
  }

  private Completable pushEvents(Project project, List<JsonProjectEvent> events) {
    return eventRepository.getStatistics(project.getId(), events)
        .subscribeOn(SchedulerProvider.io());
  }

  private Publisher<Project> loadEvents(Flowable<Project> selectedProjects) {
    // flatMap lets syncs for several projects run at once, so output order can differ from input
    // order.
    return selectedProjects.flatMap(this::syncEvents);
  }

  @Override
  public FlowableTransformer<Project, Project> mainThread() {
    return this::loadEvents;
  }

  private static Publisher<Project> toSingle(Flowable<Project> selectedProjects) {
    // Identity: the stream passes through untouched.
    return selectedProjects;
  }

  @Override
  public FlowableTransformer<Project, Project> ioThread() {
    return ProjectEventLoader::toSingle;
  }
}
