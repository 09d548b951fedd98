/*
 * Static fan-out point for logging: messages and throwables are formatted per registered AppLogger
 * and passed to its writeDebug, writeWarning or writeError. Tagged variants build a prefix from an
 * explicit tag or from the simple class name of an object, and each line carries a Joda
 * Instant.now() timestamp. With no loggers registered, every log call does nothing.
 */
package app.log;

import com.draveno.wooltasia.common.web.HttpException;

import java.net.UnknownHostException;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.joda.time.Instant;

public abstract class AppLogger {

    /**
     * Copy-on-write set: each loop iterates a snapshot, so addLogger or clearLoggers during a log
     * call does not disturb it, and adding the same logger twice has no effect.
     */
    private static Set<AppLogger> loggers = new CopyOnWriteArraySet<>();

    public static void logDebug(String format, Object... objArr) {
        for (AppLogger d : loggers) {
            // Formatting happens inside the loop, so each logger gets its own timestamp, and a
            // format/argument mismatch throws from String.format on the first logger;
            // Locale.ENGLISH keeps numbers the same on any device locale.
            d.writeDebug(String.format("%s - %s", new Object[]{Instant.now(), String.format(Locale.ENGLISH, format, objArr)}));
        }
    }

    /**
     * Expected network failures are downgraded to warnings: an UnknownHostException becomes a
     * fixed offline message, and an HttpException becomes a line such as "http exception: 'Not
     * Found'. Status code: 404"; anything else goes to writeError.
     */
    public static void logThrowable(Throwable th) {
        for (AppLogger e : loggers) {
            if (th instanceof UnknownHostException) {
                e.writeWarning("no internet connection.");
            } else {
                if (th instanceof HttpException) {
                    HttpException wTHttpException = (HttpException) th;
                    e.writeWarning(String.format(Locale.ENGLISH, "http exception: '%s'. Status code: %d", new Object[]{wTHttpException.getResponse().message(), Integer.valueOf(wTHttpException.code())}));
                } else {
                    e.writeError(th);
                }
            }
        }
    }

    private static String tagOf(Object obj) {
        // Accepts either an instance or a Class object, so passing an instance of Foo or Foo.class
        // both yield the tag "Foo".
        Class cls = obj.getClass() == Class.class ? (Class) obj : obj.getClass();
        return cls.getSimpleName();
    }


    public abstract void writeDebug(String msg);

    public abstract void writeError(Throwable th);

    public abstract void writeWarning(String msg);

    public static void logThrowableFor(Object forObj, Throwable th) {
        logThrowableWithTag(tagOf(forObj), th);
    }

    public static void logThrowableWithTag(String tag, Throwable th) {
        for (AppLogger writeError : loggers) {
            writeError.writeError(th);
        }
    }

    public static void logFor(Object forObj, String msg, Object... objArr) {
        logTagged(tagOf(forObj), msg, objArr);
    }

    public static void logTagged(String tag, String format, Object... objArr) {
        for (AppLogger d : loggers) {
            // logTagged("Foo", "loaded %d items", 3) produces "<instant> - Foo: loaded 3 items".
            d.writeDebug(Instant.now() + " - " + tag + ": " + String.format(Locale.ENGLISH, format, objArr));
        }
    }

    public static void addLogger(AppLogger loggerInterface) {
        loggers.add(loggerInterface);
    }


    public static void logWarningFor(Object forObj, String msg, Object... objArr) {
        logWarningTagged(tagOf(forObj), msg, objArr);
    }

    public static void logWarningTagged(String tag, String format, Object... objArr) {
        for (AppLogger writeWarning : loggers) {
            // Warnings use the same "<instant> - tag: message" shape as tagged debug lines.
            writeWarning.writeWarning(String.format("%s - %s: %s", Instant.now(), tag, String.format(Locale.ENGLISH, format, objArr)));
        }
    }


    public static void clearLoggers() {
        loggers.clear();
    }
}
