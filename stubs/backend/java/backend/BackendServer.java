// Stand-in for the app's backend, for tests and local runs; serves on loopback the endpoints the
// app's API clients call and keeps in memory what they send (users, projects, samples, statistics,
// share tokens, PDF export requests), and the push messages it sends (takePushes), which a test
// delivers to the app in place of Firebase.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Start with {@link #start(int)} (0 picks a free port) and point the app at {@link #baseUrl()}
 * through the system property wooltasia.api.url. Requests are handled one at a time under the
 * server's lock, so the stores need no locking of their own.
 */
public class BackendServer {

  private static final String JSON_TYPE = "application/json; charset=utf-8";
  // Joda's Instant.toString form, which the app's InstantAdapter reads back with Instant.parse.
  private static final DateTimeFormatter INSTANT_FORMAT = DateTimeFormatter
      .ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
  // Sync space a user has before any project is stored; each stored project takes one.
  private static final int SYNC_SPACE = 20;

  // No HTML escaping, so "=" and "&" in the URLs it answers are written as they are.
  private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
  private final HttpServer http;
  private final ExecutorService executor;
  private final Projects projects = new Projects();

  private final Map<String, User> usersByEmail = new HashMap<>();
  private final Map<String, User> usersByToken = new HashMap<>();
  private final Map<String, JsonObject> shares = new HashMap<>();
  private final Map<String, PdfExport> pdfExports = new HashMap<>();
  // Push messages sent, by the FCM token they went to, oldest first.
  private final Map<String, List<Map<String, String>>> pushes = new HashMap<>();
  // Banners (info), features, colour sets, palettes and imprint served as /v1/pixel/app-data.
  private final JsonObject appData = new JsonObject();

  private static final class User {
    final int id;
    final String email;
    final String password;
    final String consent;

    User(int id, String email, String password, String consent) {
      this.id = id;
      this.email = email;
      this.password = password;
      this.consent = consent;
    }
  }

  private static final class PdfExport {
    final JsonObject request;
    final String fcmToken;
    String code = "PDF_REQUEST_ADDED";
    byte[] pdf;

    PdfExport(JsonObject request, String fcmToken) {
      this.request = request;
      this.fcmToken = fcmToken;
    }
  }

  /** An answer with an HTTP status other than 2xx; the message goes into the JSON body. */
  static final class Failure extends RuntimeException {
    final int status;

    Failure(int status, String message) {
      super(message);
      this.status = status;
    }
  }

  private static final class Reply {
    final int status;
    final String type;
    final byte[] body;

    Reply(int status, String type, byte[] body) {
      this.status = status;
      this.type = type;
      this.body = body;
    }
  }

  /** One request as the handlers read it. */
  private static final class Call {
    final HttpExchange exchange;
    final String method;
    final String path;
    final Map<String, String> query = new HashMap<>();
    final byte[] body;
    final String baseUrl;

    Call(HttpExchange exchange, int port) throws IOException {
      this.exchange = exchange;
      this.method = exchange.getRequestMethod();
      this.path = exchange.getRequestURI().getRawPath();
      String rawQuery = exchange.getRequestURI().getRawQuery();
      if (rawQuery != null) {
        for (String pair : rawQuery.split("&")) {
          int eq = pair.indexOf('=');
          String name = eq < 0 ? pair : pair.substring(0, eq);
          String value = eq < 0 ? "" : pair.substring(eq + 1);
          query.put(decode(name), decode(value));
        }
      }
      try (InputStream in = exchange.getRequestBody()) {
        this.body = in.readAllBytes();
      }
      String host = exchange.getRequestHeaders().getFirst("Host");
      this.baseUrl = "http://" + (host != null ? host : "127.0.0.1:" + port);
    }

    String header(String name) {
      return exchange.getRequestHeaders().getFirst(name);
    }

    String param(String name) {
      String value = query.get(name);
      if (value == null || value.isEmpty()) {
        throw new Failure(400, "missing query parameter " + name);
      }
      return value;
    }

    JsonElement json() {
      try {
        JsonElement element = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
        if (element.isJsonNull()) {
          throw new Failure(400, "empty body");
        }
        return element;
      } catch (JsonParseException e) {
        throw new Failure(400, "body is not JSON");
      }
    }

    JsonObject jsonObject() {
      JsonElement element = json();
      if (!element.isJsonObject()) {
        throw new Failure(400, "body is not a JSON object");
      }
      return element.getAsJsonObject();
    }
  }

  private BackendServer(int port) throws IOException {
    appData.add("colorsets", colorSets());
    appData.add("palettes", palettes());
    appData.add("info", new JsonArray());
    appData.add("features", new JsonObject());
    http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    executor = Executors.newCachedThreadPool();
    http.setExecutor(executor);
    http.createContext("/", this::handle);
  }

  public static BackendServer start(int port) throws IOException {
    BackendServer server = new BackendServer(port);
    server.http.start();
    return server;
  }

  public static void main(String[] args) throws IOException {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
    BackendServer server = start(port);
    System.out.println(server.baseUrl());
  }

  public int port() {
    return http.getAddress().getPort();
  }

  /** The value for the system property wooltasia.api.url. */
  public String baseUrl() {
    return "http://127.0.0.1:" + port();
  }

  /**
   * What /v1/pixel/app-data answers; it starts with the colour catalogue and empty banners and
   * features, and a test may add banners or features to it. Hold the server's lock while changing it.
   */
  public JsonObject appData() {
    return appData;
  }

  /**
   * Takes the push messages the server has sent to an FCM token since the last call (the data
   * payloads, as FirebaseMessagingService receives them); a test delivers them to the app.
   */
  public synchronized List<Map<String, String>> takePushes(String fcmToken) {
    List<Map<String, String>> sent = pushes.remove(fcmToken);
    return sent == null ? new ArrayList<>() : sent;
  }

  public void stop() {
    http.stop(0);
    executor.shutdown();
  }

  private void handle(HttpExchange exchange) throws IOException {
    Reply reply;
    try {
      Call call = new Call(exchange, port());
      synchronized (this) {
        reply = route(call);
      }
    } catch (Failure failure) {
      reply = error(failure.status, failure.getMessage());
    } catch (RuntimeException e) {
      reply = error(500, String.valueOf(e));
    }
    if (reply.body == null) {
      exchange.sendResponseHeaders(reply.status, -1);
    } else {
      exchange.getResponseHeaders().set("Content-Type", reply.type);
      exchange.sendResponseHeaders(reply.status, reply.body.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(reply.body);
      }
    }
    exchange.close();
  }

  private Reply route(Call call) {
    switch (call.method + " " + call.path) {
      case "GET /v1/health":
        return json(new JsonObject());
      case "GET /v1/pixel/app-data":
        return json(appData);
      case "GET /v1/user/token":
        return token(call);
      case "GET /v1/user/me":
        return json(userJson(requireUser(call)));
      case "GET /v1/user/me/inventory":
        return inventory(call);
      case "GET /v1/user/avatar":
      case "GET /v1/user/banner":
        // Nothing uploads avatars or banners, so a signed-in user has none.
        requireUser(call);
        throw new Failure(404, "no image stored");
      case "POST /v1/user/signup":
        return signUp(call);
      case "GET /v1/user/signup/consent":
        return json(content("consent", "I agree that my email address and projects are stored "
            + "to sync them between my devices."));
      case "GET /v1/user/reset-password":
        return resetPassword(call);
      case "GET /v4/pixel/project":
        return json(projects.get(requireUser(call).id, call.param("project-id")));
      case "DELETE /v4/pixel/project":
        projects.delete(requireUser(call).id, call.param("project-id"));
        return empty();
      case "PATCH /v4/pixel/project":
        return json(projects.update(requireUser(call).id, call.param("project-id"),
            call.jsonObject()));
      case "POST /v4/pixel/project":
        return json(projects.create(requireUser(call).id, call.jsonObject()));
      case "GET /v4/pixel/project/purchase":
        // Purchases can't be made here; the app's check reads 404 as not paid. The app asks
        // signed in or not (its export pages do), so no user is required.
        throw new Failure(404, "no purchase for project " + call.param("project-id"));
      case "GET /v4/pixel/project/sync":
        return json(projects.sync(requireUser(call).id, call.param("project-id")));
      case "GET /v4/pixel/projects/sync":
        return json(projects.syncAll(requireUser(call).id));
      case "GET /v1/pixel/project/statistics/most-recent-event-time":
        return mostRecentEventTime(call);
      case "POST /v1/pixel/project/statistics":
        return statistics(call);
      case "GET /v1/beads/plate-sizes":
        return json(plateSizes());
      case "GET /v1/beads/bead-configurations":
        return json(beadConfigurations());
      case "POST /v3/shop/cart-url":
        return cartUrl(call);
      case "GET /v1/pixel/app-data/project":
        // Summary tiles come from the info entries the server holds.
        call.param("project-id");
        return json(appData.get("info"));
      case "POST /v5/export/pdf":
        return requestPdf(call);
      case "GET /v5/export/pdf/start":
        return startPdf(call);
      case "GET /v5/export/pdf/info":
        return pdfInfo(call);
      case "GET /v5/export/pdf/file":
        return pdfFile(call);
      case "GET /v5/export/pdf/data-regulations":
        return json(content("content", "Your project is sent to the server only to render "
            + "the PDF and is kept until the server stops."));
      case "GET /v5/export/pdf/example":
        return json(content("content", "wooltasia.pdf"));
      case "GET /v1/norsalin/aggregated-project-data":
        return json(projects.aggregated(call.param("valtanex"), call.param("technique")));
      case "POST /v2/pixel/project-samples":
        return json(projects.uploadSamples(requireUser(call).id, call.jsonObject()));
      case "DELETE /v2/pixel/project-samples":
        return deleteSamples(call);
      case "GET /v3/project/view/data":
        return viewShare(call);
      default:
        break;
    }
    // The app puts its version into the share path: /v3/{version}/project/share.
    if (call.method.equals("POST") && call.path.matches("/v3/[^/]+/project/share")) {
      return share(call);
    }
    throw new Failure(404, "no endpoint " + call.method + " " + call.path);
  }

  // Users

  private User requireUser(Call call) {
    String token = call.header("Authorization");
    User user = token == null ? null : usersByToken.get(token);
    if (user == null) {
      throw new Failure(401, "not signed in");
    }
    return user;
  }

  private Reply signUp(Call call) {
    JsonObject request = call.jsonObject();
    String email = string(request, "email");
    String password = string(request, "password");
    if (email == null || email.isEmpty() || password == null || password.isEmpty()) {
      throw new Failure(400, "email and password are required");
    }
    String key = email.toLowerCase();
    if (usersByEmail.containsKey(key)) {
      throw new Failure(409, "email already signed up");
    }
    User user = new User(usersByEmail.size() + 1, email, password, string(request, "consent"));
    usersByEmail.put(key, user);
    JsonObject body = new JsonObject();
    body.add("user", userJson(user));
    return json(body);
  }

  private Reply token(Call call) {
    String email = call.header("user");
    String password = call.header("password");
    User user = email == null ? null : usersByEmail.get(email.toLowerCase());
    if (user == null || !user.password.equals(password)) {
      throw new Failure(401, "wrong email or password");
    }
    String token = UUID.randomUUID().toString();
    usersByToken.put(token, user);
    return json(content("token", token));
  }

  private Reply inventory(Call call) {
    User user = requireUser(call);
    JsonObject body = new JsonObject();
    body.addProperty("available_sync_space",
        Math.max(0, SYNC_SPACE - projects.count(user.id)));
    return json(body);
  }

  private Reply resetPassword(Call call) {
    // No mail can be sent here; only a known address is accepted.
    if (!usersByEmail.containsKey(call.param("email").toLowerCase())) {
      throw new Failure(404, "unknown email");
    }
    return empty();
  }

  private static JsonObject userJson(User user) {
    JsonObject permissions = new JsonObject();
    permissions.addProperty("filter", false);
    permissions.addProperty("share_project", true);
    JsonObject json = new JsonObject();
    json.addProperty("id", user.id);
    json.addProperty("email", user.email);
    int at = user.email.indexOf('@');
    json.addProperty("username", at > 0 ? user.email.substring(0, at) : user.email);
    // Nothing can be bought here, so nobody is premium.
    json.addProperty("premium", false);
    json.add("permissions", permissions);
    return json;
  }

  // Statistics

  private Reply mostRecentEventTime(Call call) {
    requireUser(call);
    JsonObject body = new JsonObject();
    body.addProperty("event_time", projects.mostRecentEventTime(call.param("project-id")));
    return json(body);
  }

  private Reply statistics(Call call) {
    requireUser(call);
    JsonElement events = call.json();
    if (!events.isJsonArray()) {
      throw new Failure(400, "body is not a JSON array");
    }
    projects.addEvents(call.param("project-id"), events.getAsJsonArray());
    return empty();
  }

  // Samples

  private Reply deleteSamples(Call call) {
    User user = requireUser(call);
    String ids = call.query.get("sample-ids");
    List<String> list = new ArrayList<>();
    if (ids != null && !ids.isEmpty()) {
      for (String id : ids.split(",")) {
        list.add(id);
      }
    }
    projects.deleteSamples(user.id, list);
    return empty();
  }

  // Colours: a small fixed catalogue of reference data, a yarn set and a bead set, and the
  // palettes each handicraft offers (JsonAppData's colorsets and palettes).

  private static final String[][] COLORS = {
      {"white", "White", "#FFFFFF"}, {"black", "Black", "#000000"}, {"red", "Red", "#E02020"},
      {"blue", "Blue", "#2040D0"}, {"yellow", "Yellow", "#F0D020"}, {"green", "Green", "#30A040"},
      {"orange", "Orange", "#F08020"}, {"purple", "Purple", "#8030A0"},
      {"brown", "Brown", "#805030"}, {"grey", "Grey", "#909090"}, {"pink", "Pink", "#F090B0"},
      {"light_blue", "Light blue", "#80C0F0"}};
  private static final String[] PRIMARY = {"white", "black", "red", "blue", "yellow"};

  private static JsonArray colorSets() {
    JsonArray sets = new JsonArray();
    sets.add(colorSet("yarn", "Yarn basics"));
    sets.add(colorSet("beads", "Standard beads"));
    return sets;
  }

  private static JsonObject colorSet(String setId, String name) {
    JsonArray colors = new JsonArray();
    for (String[] c : COLORS) {
      JsonObject color = new JsonObject();
      color.addProperty("color_id", setId + "_" + c[0]);
      color.addProperty("color_name", c[1]);
      color.addProperty("color_hex", c[2]);
      color.addProperty("available", true);
      color.addProperty("listed", true);
      colors.add(color);
    }
    JsonObject set = new JsonObject();
    set.addProperty("set_id", setId);
    set.addProperty("name", name);
    set.add("colors", colors);
    return set;
  }

  private static JsonObject palettes() {
    JsonObject palettes = new JsonObject();
    // Keyed by the valtanex wire names the app's ValtanexAdapter reads.
    for (String valtanex : new String[] {"crocheting", "knitting", "embroidery", "painting",
        "other", "pixelart"}) {
      JsonArray list = new JsonArray();
      list.add(palette("basic", "Basic", "yarn", null));
      list.add(palette("primary", "Primary", "yarn", PRIMARY));
      palettes.add(valtanex, list);
    }
    // The bead configurations name these palettes by their palette_id.
    JsonArray beads = new JsonArray();
    for (String type : new String[] {"mini", "midi", "maxi"}) {
      beads.add(palette("fuse_beads_" + type, "Beads " + type, "beads", null));
    }
    palettes.add("fuse_beads", beads);
    return palettes;
  }

  /** A palette of the given colours of a set, or of all its colours for null. */
  private static JsonObject palette(String id, String name, String setId, String[] colorNames) {
    JsonArray ids = new JsonArray();
    for (String[] c : COLORS) {
      if (colorNames == null || List.of(colorNames).contains(c[0])) {
        ids.add(setId + "_" + c[0]);
      }
    }
    JsonObject palette = new JsonObject();
    palette.addProperty("id", id);
    palette.addProperty("name", name);
    palette.addProperty("required_set_id", setId);
    palette.add("color_ids", ids);
    return palette;
  }

  // Beads: a tiny fixed catalogue of reference data.

  private static JsonArray plateSizes() {
    JsonArray sizes = new JsonArray();
    sizes.add(plateSize(29, 29));
    sizes.add(plateSize(14, 14));
    return sizes;
  }

  private static JsonObject plateSize(int pegsX, int pegsY) {
    JsonObject size = new JsonObject();
    size.addProperty("pegs_x", pegsX);
    size.addProperty("pegs_y", pegsY);
    return size;
  }

  private static JsonArray beadConfigurations() {
    JsonArray configurations = new JsonArray();
    configurations.add(beadConfiguration("mini", 2.6f, 2.6f));
    configurations.add(beadConfiguration("midi", 5.0f, 5.0f));
    configurations.add(beadConfiguration("maxi", 10.0f, 10.0f));
    return configurations;
  }

  private static JsonObject beadConfiguration(String type, float diameter, float realSize) {
    JsonObject configuration = new JsonObject();
    configuration.addProperty("brand", "Standard");
    configuration.addProperty("diameter", diameter);
    configuration.addProperty("palette_id", "fuse_beads_" + type);
    configuration.addProperty("real_size", realSize);
    configuration.addProperty("type", type);
    return configuration;
  }

  // Shop

  private Reply cartUrl(Call call) {
    JsonObject request = call.jsonObject();
    StringBuilder url = new StringBuilder(call.baseUrl).append("/v3/shop/cart?");
    appendQuery(url, "project-id", string(request, "project_id"));
    appendQuery(url, "name", string(request, "name"));
    appendQuery(url, "set-id", string(request, "set_id"));
    appendQuery(url, "ply", string(request, "ply"));
    appendQuery(url, "weight", string(request, "product_weight"));
    List<String> items = new ArrayList<>();
    if (request.has("palette") && request.get("palette").isJsonArray()) {
      for (JsonElement index : request.getAsJsonArray("palette")) {
        if (index.isJsonObject()) {
          items.add(string(index.getAsJsonObject(), "color_id") + ":"
              + string(index.getAsJsonObject(), "amount"));
        }
      }
    }
    appendQuery(url, "items", String.join(",", items));
    url.setLength(url.length() - 1);
    return json(content("url", url.toString()));
  }

  private static void appendQuery(StringBuilder url, String name, String value) {
    if (value != null) {
      url.append(name).append('=').append(URLEncoder.encode(value, StandardCharsets.UTF_8))
          .append('&');
    }
  }

  // PDF export: the request is kept, start renders it, info reports it, file serves it.

  private Reply requestPdf(Call call) {
    JsonObject request = call.jsonObject();
    JsonObject project = request.has("project") && request.get("project").isJsonObject()
        ? request.getAsJsonObject("project") : null;
    String projectId = project == null ? null : string(project, "project_id");
    if (projectId == null) {
      throw new Failure(400, "project.project_id is required");
    }
    PdfExport export = new PdfExport(request, call.query.get("fcm-token"));
    pdfExports.put(Projects.uuid(projectId), export);
    return json(exportInfo(call.baseUrl, Projects.uuid(projectId), export));
  }

  /** Starts rendering the requested PDF; it is done in the background, then pushed. */
  private Reply startPdf(Call call) {
    String projectId = Projects.uuid(call.param("project-id"));
    PdfExport export = requireExport(projectId);
    if (export.pdf == null && !export.code.equals("PDF_REQUEST_OK")) {
      export.code = "PDF_REQUEST_OK";
      executor.execute(() -> render(call.baseUrl, projectId, export));
    }
    return json(exportInfo(call.baseUrl, projectId, export));
  }

  private synchronized void render(String baseUrl, String projectId, PdfExport export) {
    JsonObject project = export.request.getAsJsonObject("project");
    JsonObject options = export.request.has("options") && export.request.get("options")
        .isJsonObject() ? export.request.getAsJsonObject("options") : new JsonObject();
    List<String> lines = new ArrayList<>();
    String name = string(project, "name") != null ? string(project, "name") : "Project";
    lines.add(name);
    lines.add("Size: " + string(project, "size_x") + " x " + string(project, "size_y")
        + " pixels");
    lines.add("Format: " + string(project, "format_x") + " x " + string(project, "format_y"));
    int colors = project.has("palette") && project.get("palette").isJsonArray()
        ? project.getAsJsonArray("palette").size() : 0;
    lines.add("Colors: " + colors);
    lines.add("Pixel size: " + string(options, "pixel_size") + ", symbols: "
        + string(options, "show_symbols") + ", count: " + string(options, "count"));
    lines.add("Project " + projectId);
    export.pdf = PdfFile.render(lines);
    export.code = "PDF_OK";
    if (export.fcmToken != null) {
      // The app's push handlers read these data keys: type, project_id, status, url, content.
      Map<String, String> status = new HashMap<>();
      status.put("type", "pdf_export_status");
      status.put("project_id", projectId);
      status.put("status", export.code);
      status.put("url", exportInfo(baseUrl, projectId, export).get("url").getAsString());
      Map<String, String> done = new HashMap<>();
      done.put("type", "pdf_export");
      done.put("project_id", projectId);
      done.put("content", "The PDF of " + name + " is ready.");
      List<Map<String, String>> sent = pushes.computeIfAbsent(export.fcmToken,
          key -> new ArrayList<>());
      sent.add(status);
      sent.add(done);
    }
  }

  private Reply pdfInfo(Call call) {
    String projectId = Projects.uuid(call.param("project-id"));
    return json(exportInfo(call.baseUrl, projectId, requireExport(projectId)));
  }

  private Reply pdfFile(Call call) {
    PdfExport export = requireExport(Projects.uuid(call.param("project-id")));
    if (export.pdf == null) {
      throw new Failure(404, "PDF not rendered yet");
    }
    return new Reply(200, "application/pdf", export.pdf);
  }

  private PdfExport requireExport(String projectId) {
    PdfExport export = pdfExports.get(projectId);
    if (export == null) {
      throw new Failure(404, "no PDF export requested for project " + projectId);
    }
    return export;
  }

  private static JsonObject exportInfo(String baseUrl, String projectId, PdfExport export) {
    JsonObject info = new JsonObject();
    info.addProperty("code", export.code);
    if (export.pdf != null) {
      info.addProperty("url", baseUrl + "/v5/export/pdf/file?project-id=" + projectId);
    }
    return info;
  }

  // Sharing

  private Reply share(Call call) {
    requireUser(call);
    JsonObject project = call.jsonObject().deepCopy();
    String now = now();
    if (!project.has("created_on")) {
      project.addProperty("created_on", now);
    }
    if (!project.has("last_modified")) {
      project.addProperty("last_modified", now);
    }
    String token = UUID.randomUUID().toString().replace("-", "");
    shares.put(token, project);
    JsonObject body = new JsonObject();
    body.addProperty("access_token", token);
    // ProjectImportActivity reads the token from the link's "p" parameter.
    body.addProperty("public_url", call.baseUrl + "/v3/project/view?p=" + token);
    return json(body);
  }

  private Reply viewShare(Call call) {
    JsonObject project = shares.get(call.param("token"));
    if (project == null) {
      throw new Failure(404, "unknown share token");
    }
    return json(project);
  }

  // Helpers

  /** Now in the form the app's InstantAdapter reads. */
  static String now() {
    return INSTANT_FORMAT.format(Instant.now());
  }

  static String format(Instant instant) {
    return INSTANT_FORMAT.format(instant);
  }

  /** Reads an ISO-8601 time as the app writes it; null when missing or unreadable. */
  static Instant parseTime(JsonObject json, String key) {
    String text = string(json, key);
    if (text == null) {
      return null;
    }
    try {
      return OffsetDateTime.parse(text).toInstant();
    } catch (RuntimeException e) {
      return null;
    }
  }

  /** A primitive member as text, or null when absent, null or not a primitive. */
  static String string(JsonObject json, String key) {
    JsonElement element = json.get(key);
    return element != null && element.isJsonPrimitive() ? element.getAsString() : null;
  }

  private static JsonObject content(String key, String value) {
    JsonObject json = new JsonObject();
    json.addProperty(key, value);
    return json;
  }

  private Reply json(JsonElement body) {
    return new Reply(200, JSON_TYPE, gson.toJson(body).getBytes(StandardCharsets.UTF_8));
  }

  private static Reply empty() {
    return new Reply(204, null, null);
  }

  private Reply error(int status, String message) {
    JsonObject body = new JsonObject();
    body.addProperty("message", message);
    return new Reply(status, JSON_TYPE, gson.toJson(body).getBytes(StandardCharsets.UTF_8));
  }

  private static String decode(String value) {
    return URLDecoder.decode(value, StandardCharsets.UTF_8);
  }
}
