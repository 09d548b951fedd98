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
import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

import java.util.List;

import io.reactivex.ObservableSource;


/**
 * Per project, asks the statistics API for the latest event time, reads local events against that
 * time, and pushes them.
 */
public class ProjectEventLoader extends ListenerRegistry
    implements ProjectEventTransformers {

  private final ProjectStatisticsApi eventRepository;

  public ProjectEventLoader(AppContext wtContext) {
    super(wtContext);
    eventRepository = new ProjectStatisticsApi();
  }

  private ObservableSource<Project> syncEvents(Project project) {
    return eventRepository.getMostRecentEventTime(project.getId())
        .subscribeOn(SchedulerProvider.io())
        .flatMap(mostRecent -> fetchEventsAfter(project, mostRecent))
        .concatMapCompletable(data -> pushEvents(project, data))
        .andThen(Observable.just(project))
        .onErrorResumeNext(Observable.just(project));
  }

  private SingleSource<List<JsonProjectEvent>> fetchEventsAfter(
      Project project,
      JsonMostRecentEventTime lastEventTime) {
    return wtContext.getDataSources().get(SyncDataSource.class)
        .findByIdBefore(project.getId(), lastEventTime.getEventTime())
        .map(this::toJson)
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
    // Meta is optional and stays unset when absent.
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

  private ObservableSource<Project> loadEvents(Observable<Project> selectedProjects) {
    // flatMap runs syncs concurrently, so projects may come out in a different order than they
    // went in.
    return selectedProjects.flatMap(this::syncEvents);
  }

  @Override
  public ObservableTransformer<Project, Project> mainThread() {
    return this::loadEvents;
  }

  private static ObservableSource<Project> toSingle(Observable<Project> selectedProjects) {
    return selectedProjects;
  }

  @Override
  public ObservableTransformer<Project, Project> ioThread() {
    // Passes projects through unchanged.
    return ProjectEventLoader::toSingle;
  }
}
