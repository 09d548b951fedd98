/*
 * Runtime thread checks. reportMisuse throws a RuntimeException naming stack trace element 4, its
 * line, a label and the thread name whenever the stack holds more than four frames.
 */
package app.rx;

import java.util.Locale;

import app.log.AppLogger;
import util.ByteRuns;

public abstract class ThreadChecks {
  private static void reportMisuse(String label) {
    Thread thread = Thread.currentThread();
    if (thread.getStackTrace().length > 4) {
      StackTraceElement el = thread.getStackTrace()[4];
      String method = el.getMethodName();
      throw new RuntimeException(String.format(Locale.ENGLISH, "you might want to investigate, why <%s:%d> detailed: <%s> is executed on the <%s> thread!", method, el.getLineNumber(), label, thread.getName()));
    }
  }

  public static void warnIfOnMainThread(String message) {
    Thread thread = Thread.currentThread();

    // When both ByteRuns.isEqual tests against "main" pass, reportMisuse runs. The debug log after
    // it is reached only if reportMisuse returns, that is, with four or fewer stack frames.
    if (ByteRuns.isEqual("main", thread.getThreadGroup().getName()) && ByteRuns.isEqual("main", thread.getName())) {
      String mainThreadName = "background";
      reportMisuse(mainThreadName);

      AppLogger.logDebug("thread <%s, %s> - %s", thread.getThreadGroup().getName(), thread.getName(), message);
    }
  }

  public static void assertDatabaseThread(String label) {
    Thread thread = Thread.currentThread();
    String databaseThreadName = "database:";
    // Any thread whose name lacks the "database:" prefix is reported.
    if (!thread.getName().startsWith(databaseThreadName)) {
      reportMisuse(label);
    }
  }
}
