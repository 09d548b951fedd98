/*
 * Keeps an open project in memory together with an ordered log of change packets, and persists
 * that log through LocalDataSource. addProject clears the log, replays the stored log for the
 * project's id into it, and builds a BehaviorSubject pipeline that debounces saves by two seconds
 * before inserting the serialized log. The mutating methods change the Project and append a
 * packet, while save and fireChanged serialize the whole log and feed it to that subject.
 * createProject instead replays the stored log, lets a visitor drive this editor's setters, writes
 * the log directly and then clears it. save before any addProject only logs an error.
 */
package app.project;

import app.data.source.LocalDataSource;
import app.grid.GridDataUtil;
import app.log.AppLogger;
import app.log.ListenerRegistry;
import app.message.BooleanPairPacket;
import app.message.CoordinatePacket;
import app.message.EmptyPacket;
import app.message.ValtanexPacket;
import app.message.ValtanexTechniquePacket;
import app.message.IntPairPacket;
import app.message.NameChangePacket;
import app.message.OptionalIntPacket;
import app.message.Packet;
import app.rx.DisposableUtils;

import com.draveno.wooltasia.common.Handedness;
import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.common.entity.ProjectEditData;
import com.draveno.wooltasia.common.entity.valtanex.ValtanexTechnique;
import com.draveno.wooltasia.common.project.ProjectService;

import io.reactivex.Completable;
import io.reactivex.SingleSource;
import io.reactivex.Single;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

import java.io.IOException;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import app.util.PacketReader;
import app.util.PacketWriter;
import util.ProjectVisitor;

import org.joda.time.Instant;


public class ProjectEditor extends ListenerRegistry
    implements ProjectStorage {

  /**
   * Created by addProject and completed when replaced, in dispose and in synchronize; save needs
   * it to be non-null.
   */
  private BehaviorSubject editSubject;

  private Project project;
  private UUID projectId;
  private Disposable loadDisposable;
  private Disposable saveDisposable;
  /**
   * Entries are appended by the mutators and by replayEdits and written in order by
   * serializeChanges; a copy-on-write list lets that loop work on a snapshot while other calls
   * append.
   */
  private final List<Packet> changes = new CopyOnWriteArrayList<>();
  /**
   * Set after a load completes or a stored log is fully replayed, and reset by dispose.
   */
  private boolean loaded = false;

  public ProjectEditor(AppContext wtContext) {
    super(wtContext);
  }

  /**
   * Goes through the debounced save path, so the write lands only after two seconds without
   * another save.
   */
  public void fireChanged() {
    save();
  }

  @Override
  public Single createProject(
      Project data,
      ProjectVisitor visitor) {
    // downloadEdits reads projectId when it is called, so both fields must be set before it.
    this.project = data;
    this.projectId = data.getId();
    // Order: replay the stored log, let the visitor mutate through this editor, write the log,
    // clear it, emit the project; defer makes uploadEdits serialize only after the visitor has
    // run, since buildEditData runs as soon as uploadEdits is called.
    return downloadEdits()
        .observeOn(SchedulerProvider.io())
        .andThen(Completable.fromAction(() -> visit(visitor)))
        .andThen(Completable.defer(this::uploadEdits))
        .observeOn(SchedulerProvider.io())
        .andThen(Completable.fromAction(this::clearChanges))
        .andThen(Single.just(data));
  }

  @Override
  public void refresh() {
    // Resets progress, selection and grid marks, and logs an EmptyPacket, the same packet
    // replayEdits creates for a type -2 entry.
    this.project.setProgress(null);
    this.project.setSelectionX(0);
    this.project.setSelectionY(0);
    GridDataUtil.clearMarks(this.project.getGridData().getData());
    changes.add(new EmptyPacket());
  }

  @Override
  public void setPosition(short x, short y, boolean marked) {
    // Negative coordinates leave both the log and the grid unchanged.
    if (x < 0 || y < 0) {
      return;
    }
    // Marking logs type 2 and unmarking type 3, the two cell types replayEdits hands back to
    // addCellChange.
    if (marked) {
      addCellChange((byte) 2, x, y);
    }
    if (!marked) {
      addCellChange((byte) 3, x, y);
    }
    // Two bytes per cell in row-major order, and the first holds the mark flag; with sizeX 10, x
    // 3, y 2 the index is (2*10+3)*2 = 46.
    project.getGridData().getData()[(y * project.getSizeX() + x) * 2] = marked ? (byte) 1 : (byte) 0;
  }

  @Override
  public void addProject(Project data) {
    // The log is emptied before the stored log is replayed into it, so entries from a previous
    // project are not carried over.
    DisposableUtils.dispose(loadDisposable);
    clearChanges();
    this.project = data;
    this.projectId = data.getId();
    loadDisposable = downloadEdits()
        .subscribe(
            ProjectEditor.this::markLoaded,
            AppLogger::logThrowable
        );

    // Completing the old subject ends its save pipeline; RxJava's debounce still emits a value
    // that was waiting when the source completes.
    if (editSubject != null) {
      editSubject.onComplete();
    }
    editSubject = BehaviorSubject.create();
    // Only the last edit in a burst with no gap of two seconds is inserted; flatMapSingle lets a
    // new insert start while an earlier one is still running.
    saveDisposable = editSubject
        .observeOn(SchedulerProvider.io())
        .debounce(2000, TimeUnit.MILLISECONDS)
        .flatMapSingle(edit -> pushEdits((ProjectEditData) edit))
        .ignoreElements()
        .subscribe(
            ProjectEditor::doNothing,
            AppLogger::logThrowable
        );
  }

  @Override
  public Single updateProject(Project data, ProjectVisitor visitor) {
    // Runs the full createProject sequence, then sends the result to ProjectService and finally
    // clears purchases for its id in ProjectStore.
    return createProject(data, visitor)
        .flatMap(result -> fetchProject((Project) result))
        .flatMap(result -> syncProject((Project) result));
  }

  private void visit(ProjectVisitor visitor) {
    visitor.accept(ProjectEditor.this);
  }

  private SingleSource fetchProject(Project project) {
    return wtContext
        .getService(ProjectService.class)
        .updateProject(project);
  }

  private SingleSource syncProject(Project project) {
    // Emits the same project once the purchase clear completes.
    return wtContext
        .getEntityManager(ProjectStore.class)
        .clearPurchases(project.getId())
        .andThen(Single.just(project));
  }

  @Override
  public void dispose() {
    DisposableUtils.dispose(loadDisposable);
    if (editSubject != null) {
      editSubject.onComplete();
    }
    loaded = false;
  }

  @Override
  public void synchronize() {
    DisposableUtils.dispose(loadDisposable);
    if (editSubject != null) {
      editSubject.onComplete();
    }
  }

  @Override
  public void cleanUp() {

  }

  @Override
  public Single deleteProject(UUID projectId, ProjectVisitor visitor) {
    // Looks the project up by id and runs the same chain as updateProject on it.
    Project project = wtContext
        .getEntityManager(ProjectStore.class)
        .findProject(projectId);
    return updateProject(project, visitor);
  }

  @Override
  public void showMessage(String message) {
    // Records both the old and the new name with the current instant.
    String prevName = project.getName();
    project.setName(message);
    changes.add(new NameChangePacket(prevName, message, Instant.now()));
  }

  @Override
  public void setSelection(int x, int y) {
    project.setSelectionX(x);
    project.setSelectionY(y);
    changes.add(new IntPairPacket(x, y));
  }

  @Override
  public void setTechnique(ValtanexTechnique technique) {
    project.setValtanexTechnique(technique);
    changes.add(new ValtanexTechniquePacket(technique));
  }

  @Override
  public void setHandedness(Handedness handedness) {
    // Changes the handedness on the existing technique object and logs the whole technique as a
    // technique packet.
    project.getValtanexTechnique().setHandedness(handedness);
    changes.add(new ValtanexTechniquePacket(project.getValtanexTechnique()));
  }

  @Override
  public void setFlags(boolean flipHorizontal, boolean flipVertical) {
    project.setFlipX(flipHorizontal);
    project.setFlipY(flipVertical);
    changes.add(new BooleanPairPacket(flipHorizontal, flipVertical));
  }

  @Override
  public void setDimensions(Integer rows, Integer columns) {
    // rows set the X board size and columns the Y size.
    project.setBoardSizeX(rows);
    project.setBoardSizeY(columns);
    changes.add(new OptionalIntPacket(rows, columns));
  }

  // consecutive cell changes of the same type are merged into one packet
  private void addCellChange(byte rowIndex, short x, short y) {
    // The previous packet is null when the log is empty; marking (1,1) then (2,1) grows one type-2
    // packet, and an unmark afterwards starts a new type-3 packet.
    Packet last = changes.isEmpty()
        ? null
        : changes.get(changes.size() - 1);
    if (last instanceof CoordinatePacket && last.getType() == rowIndex) {
      ((CoordinatePacket)last).addCoordinate(x, y);
    } else {
      changes.add(new CoordinatePacket(rowIndex, x, y));
    }
  }

  private ProjectEditData buildEditData() throws IOException {
    // The payload is null when serializeChanges finds no edits.
    ProjectEditData data = new ProjectEditData(projectId);
    data.setData(serializeChanges());
    return data;
  }

  @Override
  public void save() {
    // Without a subject, from addProject, nothing is queued and the edit is only logged.
    if (this.editSubject == null) {
      AppLogger.logFor(this,
          "cannot save when subject has not been initialized correctly!");
    } else {
      try {
        this.editSubject.onNext(buildEditData());
      } catch (IOException error) {
        AppLogger.logThrowable(error);
      }
    }
  }

  private byte[] serializeChanges() throws IOException {
    PacketWriter packetWriter = new PacketWriter();
    for (Packet entry : changes) {
      // Invalid entries are dropped; each valid one is written as its type byte followed by its
      // own body.
      if (entry.isValid()) {
        packetWriter.writeByte(entry.getType());
        entry.write(packetWriter);
      }
    }
    // Byte 1 ends the log and is the value that stops the loop in replayEdits.
    packetWriter.writeByte((byte) 1);
    packetWriter.flush();
    packetWriter.close();
    byte[] result = packetWriter.toByteArray();
    // a payload of exactly 21 bytes is treated as holding no edits
    if (result.length == 21)
      return null;
    return result;
  }

  /**
   * buildEditData runs as soon as this method is called, before subscription; the insert goes
   * straight to the data source without the debounce.
   */
  private Completable uploadEdits() throws IOException {
    return wtContext
        .getDataSources()
        .get(LocalDataSource.class)
        .insert(buildEditData())
        .ignoreElement();
  }

  private SingleSource pushEdits(ProjectEditData data) {

    return wtContext
        .getDataSources()
        .get(LocalDataSource.class)
        .insert(data);
  }

  private void readPointChanges(byte type, PacketReader reader) throws IOException {
    // An int count, then that many x, y short pairs; they go back through addCellChange, so runs
    // are merged again.
    final int count = reader.readInt();
    for (int index = 0; index < count; index++) {
      addCellChange(type, reader.readShort(), reader.readShort());
    }
  }

  /**
   * Entries are appended to the current log: addProject empties it first, createProject does not.
   */
  private void replayEdits(byte[] data) throws IOException {
    PacketReader packetReader = new PacketReader(data);
    try {
      byte type;
      // -2 is a reset entry, 1 ends the log, unknown types are skipped
      do {
        type = packetReader.readByte();
        if (type != -2) {
          switch (type) {
            case 2:
            case 3:
              readPointChanges(type, packetReader);
              break;
            case 4:
              changes.add(new NameChangePacket(packetReader));
              break;
            case 5:
              changes.add(new ValtanexPacket(packetReader));
              break;
            case 6:
              changes.add(new ValtanexTechniquePacket(packetReader));
              break;
            case 7:
              changes.add(new OptionalIntPacket(packetReader));
              break;
            case 8:
              changes.add(new BooleanPairPacket(packetReader));
              break;
            default:
              break;
          }
        } else {
          changes.add(new EmptyPacket(packetReader));
        }
      } while (type != 1);
      // Set only after the terminating byte is read; on an IOException the trace is printed,
      // entries already read stay in the log, and the method returns normally.
      loaded = true;
    } catch (IOException error) {
      error.printStackTrace();
    } finally {
      packetReader.close();
    }
  }

  private Completable applyRemoteEdits(ProjectEditData data) throws IOException {
    byte[] editData = data.getData();
    // With no stored payload there is nothing to replay and the load completes at once.
    if (editData == null) {
      return Completable.complete();
    }
    replayEdits(editData);
    return Completable.complete();
  }

  private Completable downloadEdits() {
    // Captured at call time, so a later addProject cannot change which record this load reads.
    final UUID projectId = this.projectId;
    return wtContext
        .getDataSources()
        .get(LocalDataSource.class)
        .findOne(projectId)
        .defaultIfEmpty(new ProjectEditData(projectId))
        .observeOn(SchedulerProvider.background())
        .flatMapCompletable(data -> applyRemoteEdits((ProjectEditData) data));
  }

  private void markLoaded() {
    loaded = true;
  }

  private void clearChanges() {
    changes.clear();
  }

  /**
   * Serves as the completion callback of the save subscription.
   */
  private static void doNothing() { }
}
