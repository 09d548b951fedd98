/*
 * Sends app log output to Logcat when debug logging is on and to Crashlytics otherwise. Since
 * isDebugLogging returns false, every message currently goes to Crashlytics.
 */
package app.log;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class AndroidLogger extends AppLogger {

    @Override
    public void writeDebug(String msg) {
        if (isDebugLogging()) {
            Log.d("AndroidLogger", msg);
        }

        if (!isDebugLogging()) {
            FirebaseCrashlytics.getInstance().log(msg);
        }
    }

    @Override
    public void writeError(Throwable throwable) {
        if (isDebugLogging()) {
            Log.e("AndroidLogger", throwable.getMessage(), throwable);
        }

        if (!isDebugLogging()) {
            // Errors become recorded non-fatal exceptions, while debug and warning text go to the
            // Crashlytics custom log.
            FirebaseCrashlytics.getInstance().recordException(throwable);
        }
    }

    @Override
    public void writeWarning(String msg) {
        if (isDebugLogging()) {
            Log.w("AndroidLogger", msg);
        }

        if (!isDebugLogging()) {
            FirebaseCrashlytics.getInstance().log(msg);
        }
    }

    private boolean isDebugLogging() {
        return false;
    }
}
