// Stand-in for the app's backend, for tests and local runs; keeps the projects, deleted-project
// records, statistics events and samples that BackendServer is sent, and answers from them.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Projects and samples are kept as the JSON objects the app sent, so every key it writes comes
 * back unchanged. Callers hold BackendServer's lock.
 */
final class Projects {

  // Keys of JsonProjectId, which the sync list uses for deleted projects; grid_data is left out.
  private static final String[] DELETED_KEYS = {"id", "created_on", "format_x", "format_y",
      "board_size_x", "board_size_y", "name", "pixel_size_x", "pixel_size_y", "size_x", "size_y"};
  // Keys of JsonProjectSync besides required_set_id, which sits in the project's palette.
  private static final String[] SYNC_KEYS = {"id", "format_x", "format_y", "last_modified",
      "name", "size_x", "size_y"};

  private static final class Owned {
    final int owner;
    JsonObject json;

    Owned(int owner, JsonObject json) {
      this.owner = owner;
      this.json = json;
    }
  }

  private final Map<String, Owned> projects = new LinkedHashMap<>();
  private final Map<Integer, Map<String, JsonObject>> deletedProjects = new HashMap<>();
  // Project id to event id to event, so an event sent twice is kept once.
  private final Map<String, Map<String, JsonObject>> events = new HashMap<>();
  private final Map<String, Owned> samples = new LinkedHashMap<>();
  // Per user: deleted sample id -> when it was deleted.
  private final Map<Integer, Map<String, Instant>> deletedSamples = new HashMap<>();

  /** The id in UUID.toString form; anything else is refused with 400. */
  static String uuid(String text) {
    try {
      return UUID.fromString(text).toString();
    } catch (IllegalArgumentException | NullPointerException e) {
      throw new BackendServer.Failure(400, "not a UUID: " + text);
    }
  }

  int count(int user) {
    int count = 0;
    for (Owned project : projects.values()) {
      if (project.owner == user) {
        count++;
      }
    }
    return count;
  }

  // Projects

  /** Stores a JsonCreateProject; the app sends its own id, else one is given. */
  JsonObject create(int user, JsonObject body) {
    JsonObject project = body.deepCopy();
    String id = BackendServer.string(project, "id") != null
        ? uuid(BackendServer.string(project, "id")) : UUID.randomUUID().toString();
    Owned existing = projects.get(id);
    if (existing != null && existing.owner != user) {
      throw new BackendServer.Failure(403, "project belongs to another user");
    }
    // A new project is backed up only when paid: with the store's purchase records or the
    // project's own purchase token. The records themselves are billing's to check, which can't
    // be had here.
    if (existing == null && BackendServer.string(project, "purchase_payload") == null
        && BackendServer.string(project, "purchase_token") == null) {
      throw new BackendServer.Failure(403, "project " + id + " not purchased");
    }
    project.remove("purchase_payload");
    project.addProperty("id", id);
    String now = BackendServer.now();
    if (!project.has("created_on")) {
      project.addProperty("created_on", now);
    }
    // The app's own edit time is kept, since its sync compares it with the local one.
    if (!project.has("last_modified")) {
      project.addProperty("last_modified", now);
    }
    projects.put(id, new Owned(user, project));
    deletedOf(user).remove(id);
    return project.deepCopy();
  }

  JsonObject get(int user, String projectId) {
    return find(user, projectId).json.deepCopy();
  }

  /**
   * Applies a JsonProjectEditData: "data" is the app's edit log (ProjectEditor's packets, Base64),
   * replayed onto the kept project, whose grid_data is Base64 of the gzipped grid (two bytes a
   * cell, the first 1 when the cell is marked). Other keys replace the project's.
   */
  JsonObject update(int user, String projectId, JsonObject edit) {
    Owned project = find(user, projectId);
    for (Map.Entry<String, JsonElement> entry : edit.entrySet()) {
      if (entry.getKey().equals("id")) {
        continue;
      }
      if (entry.getKey().equals("data")) {
        if (!entry.getValue().isJsonNull()) {
          replay(project.json, Base64.getDecoder().decode(entry.getValue().getAsString()));
        }
        continue;
      }
      project.json.add(entry.getKey(), entry.getValue().deepCopy());
    }
    if (!edit.has("last_modified")) {
      project.json.addProperty("last_modified", BackendServer.now());
    }
    return project.json.deepCopy();
  }

  /** Replays the packets of an edit log up to its end marker (type 1). */
  private static void replay(JsonObject project, byte[] log) {
    try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(log))) {
      byte[] grid = grid(project);
      int sizeX = project.get("size_x").getAsInt();
      for (byte type = in.readByte(); type != 1; type = in.readByte()) {
        switch (type) {
          case -2: // reset: every mark cleared, selection back to the start
            for (int i = 0; i < grid.length; i += 2) {
              grid[i] = 0;
            }
            project.add("selection", pair("x", 0, "y", 0));
            break;
          case 2: // cells marked
          case 3: // cells unmarked
            for (int count = in.readInt(); count > 0; count--) {
              int x = in.readShort();
              int y = in.readShort();
              grid[(y * sizeX + x) * 2] = (byte) (type == 2 ? 1 : 0);
            }
            break;
          case 4: // name change: time, old name, new name
            in.readLong();
            if (in.readBoolean()) {
              in.readUTF();
            }
            project.addProperty("name", in.readBoolean() ? in.readUTF() : null);
            break;
          case 5:
            project.addProperty("valtanex", in.readUTF());
            break;
          case 6: // technique: handedness, method
            JsonObject technique = new JsonObject();
            technique.addProperty("handedness", in.readUTF());
            technique.addProperty("method", in.readUTF());
            project.add("working_type", technique);
            break;
          case 7: // board size, each optional
            boolean hasX = in.readBoolean();
            boolean hasY = in.readBoolean();
            project.addProperty("board_size_x", hasX ? in.readInt() : null);
            project.addProperty("board_size_y", hasY ? in.readInt() : null);
            break;
          case 8:
            project.addProperty("flip_x", in.readBoolean());
            project.addProperty("flip_y", in.readBoolean());
            break;
          case 9: // selection
            project.add("selection", pair("x", in.readInt(), "y", in.readInt()));
            break;
          default:
            throw new BackendServer.Failure(400, "unknown edit type " + type);
        }
      }
      ByteArrayOutputStream zipped = new ByteArrayOutputStream();
      try (GZIPOutputStream out = new GZIPOutputStream(zipped)) {
        out.write(grid);
      }
      project.addProperty("grid_data", Base64.getEncoder().encodeToString(zipped.toByteArray()));
    } catch (IOException | RuntimeException e) {
      if (e instanceof BackendServer.Failure) {
        throw (BackendServer.Failure) e;
      }
      throw new BackendServer.Failure(400, "unreadable edit data: " + e);
    }
  }

  private static byte[] grid(JsonObject project) throws IOException {
    String data = BackendServer.string(project, "grid_data");
    if (data == null) {
      throw new BackendServer.Failure(400, "project has no grid_data to edit");
    }
    try (GZIPInputStream in = new GZIPInputStream(
        new ByteArrayInputStream(Base64.getDecoder().decode(data)))) {
      return in.readAllBytes();
    }
  }

  private static JsonObject pair(String first, int x, String second, int y) {
    JsonObject pair = new JsonObject();
    pair.addProperty(first, x);
    pair.addProperty(second, y);
    return pair;
  }

  /** Deleting a project the user doesn't have is a no-op, so the app's local delete goes on. */
  void delete(int user, String projectId) {
    String id = uuid(projectId);
    Owned project = projects.get(id);
    if (project == null || project.owner != user) {
      return;
    }
    projects.remove(id);
    JsonObject record = new JsonObject();
    for (String key : DELETED_KEYS) {
      if (project.json.has(key)) {
        record.add(key, project.json.get(key).deepCopy());
      }
    }
    record.addProperty("last_modified", BackendServer.now());
    deletedOf(user).put(id, record);
  }

  JsonObject sync(int user, String projectId) {
    return syncOf(find(user, projectId).json);
  }

  /** A JsonProjectsSync: the user's projects and the ones deleted since. */
  JsonObject syncAll(int user) {
    JsonArray synced = new JsonArray();
    for (Owned project : projects.values()) {
      if (project.owner == user) {
        synced.add(syncOf(project.json));
      }
    }
    JsonArray deleted = new JsonArray();
    for (JsonObject record : deletedOf(user).values()) {
      deleted.add(record.deepCopy());
    }
    JsonObject body = new JsonObject();
    body.add("synced", synced);
    body.add("deleted", deleted);
    return body;
  }

  private static JsonObject syncOf(JsonObject project) {
    JsonObject sync = new JsonObject();
    for (String key : SYNC_KEYS) {
      if (project.has(key)) {
        sync.add(key, project.get(key).deepCopy());
      }
    }
    JsonElement palette = project.get("palette");
    if (palette != null && palette.isJsonObject()) {
      String setId = BackendServer.string(palette.getAsJsonObject(), "required_set_id");
      if (setId != null) {
        sync.addProperty("required_set_id", setId);
      }
    }
    return sync;
  }

  private Owned find(int user, String projectId) {
    Owned project = projects.get(uuid(projectId));
    if (project == null || project.owner != user) {
      throw new BackendServer.Failure(404, "no project " + projectId);
    }
    return project;
  }

  private Map<String, JsonObject> deletedOf(int user) {
    return deletedProjects.computeIfAbsent(user, key -> new LinkedHashMap<>());
  }

  // Statistics

  void addEvents(String projectId, JsonArray list) {
    Map<String, JsonObject> kept = events.computeIfAbsent(uuid(projectId),
        key -> new LinkedHashMap<>());
    for (JsonElement element : list) {
      if (!element.isJsonObject()) {
        throw new BackendServer.Failure(400, "event is not a JSON object");
      }
      JsonObject event = element.getAsJsonObject();
      String id = BackendServer.string(event, "id");
      kept.put(id != null ? id : UUID.randomUUID().toString(), event.deepCopy());
    }
  }

  /**
   * The latest event_time kept for the project. With none kept it is the epoch, since the app
   * uploads the events later than this time, and a missing time would match none.
   */
  String mostRecentEventTime(String projectId) {
    Instant latest = Instant.EPOCH;
    for (JsonObject event : events.getOrDefault(uuid(projectId), Collections.emptyMap())
        .values()) {
      Instant time = BackendServer.parseTime(event, "event_time");
      if (time != null && time.isAfter(latest)) {
        latest = time;
      }
    }
    return BackendServer.format(latest);
  }

  // Samples

  /**
   * Takes a JsonProjectElveLio: a sent sample replaces the kept one unless the kept one was
   * modified later, and stays deleted unless it was modified after its deletion; then the deleted
   * ids are removed. Answers with all of the user's samples and
   * deleted ids, each sample with a last_modified, which the app's merge compares.
   */
  JsonObject uploadSamples(int user, JsonObject booklet) {
    for (JsonElement element : array(booklet, "samples")) {
      if (!element.isJsonObject()) {
        throw new BackendServer.Failure(400, "sample is not a JSON object");
      }
      JsonObject sample = element.getAsJsonObject().deepCopy();
      String id = uuid(BackendServer.string(sample, "id"));
      Owned kept = samples.get(id);
      if (kept != null && kept.owner != user) {
        throw new BackendServer.Failure(403, "sample belongs to another user");
      }
      Instant sent = BackendServer.parseTime(sample, "last_modified");
      if (sent == null) {
        sample.addProperty("last_modified", BackendServer.now());
      }
      Instant keptTime = kept == null ? null : BackendServer.parseTime(kept.json, "last_modified");
      Instant deletedTime = deletedSamplesOf(user).get(id);
      if (deletedTime != null && (sent == null || !sent.isAfter(deletedTime))) {
        continue;
      }
      if (kept == null || keptTime == null || sent == null || !keptTime.isAfter(sent)) {
        samples.put(id, new Owned(user, sample));
      }
      deletedSamplesOf(user).remove(id);
    }
    List<String> deleted = new ArrayList<>();
    for (JsonElement element : array(booklet, "deleted")) {
      deleted.add(element.getAsString());
    }
    deleteSamples(user, deleted);

    JsonArray userSamples = new JsonArray();
    for (Owned sample : samples.values()) {
      if (sample.owner == user) {
        userSamples.add(sample.json.deepCopy());
      }
    }
    JsonArray userDeleted = new JsonArray();
    for (String id : deletedSamplesOf(user).keySet()) {
      userDeleted.add(id);
    }
    JsonObject body = new JsonObject();
    body.add("deleted", userDeleted);
    body.add("samples", userSamples);
    return body;
  }

  void deleteSamples(int user, List<String> ids) {
    for (String text : ids) {
      String id = uuid(text);
      Owned sample = samples.get(id);
      if (sample != null && sample.owner != user) {
        continue;
      }
      samples.remove(id);
      deletedSamplesOf(user).put(id, Instant.now());
    }
  }

  private Map<String, Instant> deletedSamplesOf(int user) {
    return deletedSamples.computeIfAbsent(user, key -> new LinkedHashMap<>());
  }

  private static JsonArray array(JsonObject json, String key) {
    JsonElement element = json.get(key);
    return element != null && element.isJsonArray() ? element.getAsJsonArray() : new JsonArray();
  }

  // Aggregated project data

  /**
   * A JsonAggregatedProjectData over every user's projects of this valtanex and technique
   * (working_type.method; "null" matches projects without one), with the sample sizes from the
   * samples those projects link by sample_id. 404 when no project matches.
   */
  JsonObject aggregated(String valtanex, String technique) {
    Map<String, List<Double>> values = new LinkedHashMap<>();
    for (String key : new String[] {"format_x", "format_y", "pixel_size_x", "pixel_size_y",
        "size_x", "size_y", "sample_x", "sample_y"}) {
      values.put(key, new ArrayList<>());
    }
    int projectCount = 0;
    int sampleCount = 0;
    for (Owned owned : projects.values()) {
      JsonObject project = owned.json;
      if (!valtanex.equals(BackendServer.string(project, "valtanex"))
          || !technique.equals(String.valueOf(techniqueOf(project)))) {
        continue;
      }
      projectCount++;
      for (String key : new String[] {"format_x", "format_y", "pixel_size_x", "pixel_size_y",
          "size_x", "size_y"}) {
        addNumber(values.get(key), project, key);
      }
      String sampleId = BackendServer.string(project, "sample_id");
      Owned sample = sampleId == null ? null : samples.get(sampleId.toLowerCase());
      if (sample != null) {
        sampleCount++;
        addNumber(values.get("sample_x"), sample.json, "sample_x");
        addNumber(values.get("sample_y"), sample.json, "sample_y");
      }
    }
    if (projectCount == 0) {
      throw new BackendServer.Failure(404, "no projects for " + valtanex + "/" + technique);
    }
    JsonObject body = new JsonObject();
    for (Map.Entry<String, List<Double>> entry : values.entrySet()) {
      List<Double> list = entry.getValue();
      double average = 0;
      for (double value : list) {
        average += value / list.size();
      }
      double median = 0;
      if (!list.isEmpty()) {
        Collections.sort(list);
        int middle = list.size() / 2;
        median = list.size() % 2 == 1 ? list.get(middle)
            : (list.get(middle - 1) + list.get(middle)) / 2;
      }
      // The sample figures are ints in the app's class, which refuses a fraction.
      if (entry.getKey().startsWith("sample_")) {
        body.addProperty("average_" + entry.getKey(), Math.round(average));
        body.addProperty("median_" + entry.getKey(), Math.round(median));
      } else {
        body.addProperty("average_" + entry.getKey(), average);
        body.addProperty("median_" + entry.getKey(), median);
      }
    }
    body.addProperty("sample_count", sampleCount);
    return body;
  }

  private static String techniqueOf(JsonObject project) {
    JsonElement workingType = project.get("working_type");
    return workingType != null && workingType.isJsonObject()
        ? BackendServer.string(workingType.getAsJsonObject(), "method") : null;
  }

  private static void addNumber(List<Double> list, JsonObject json, String key) {
    JsonElement element = json.get(key);
    if (element != null && element.isJsonPrimitive() && element.getAsJsonPrimitive().isNumber()) {
      list.add(element.getAsDouble());
    }
  }
}
