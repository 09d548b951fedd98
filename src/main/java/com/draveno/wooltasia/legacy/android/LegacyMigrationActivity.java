/*
 * Full-screen progress display for the legacy migration. Each onStart subscribes to the status and
 * progress streams on the main thread. Only the first start launches a background task that waits
 * on MigrationProgress.running and then finishes the activity. onStop and onDestroy dispose the
 * subscriptions, so the bars update only while the screen is visible.
 */
package com.draveno.wooltasia.legacy.android;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.binding.ProgressBarsBinding;

import app.log.AppLogger;

import app.migration2.MigrationProgress;

import app.rx.DisposableUtils;

import app.project.SchedulerProvider;
import util.MainThreadScheduler;

import io.reactivex.BackpressureStrategy;

import io.reactivex.disposables.Disposable;

public class LegacyMigrationActivity extends AppCompatActivity {

    private ProgressBarsBinding binding;

    private Disposable textSubscription, progressSubscription, syncSubscription;

    private FinishWhenReadyTask finishTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ProgressBarsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DisposableUtils.disposeAll(textSubscription, progressSubscription, syncSubscription);
    }

    @Override
    protected void onStop() {
        super.onStop();
        DisposableUtils.disposeAll(textSubscription, progressSubscription, syncSubscription);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // LATEST keeps only the newest pending event when the main thread falls behind, so the
        // screen skips stale states instead of queuing them.
        textSubscription = MigrationProgress.events.toFlowable(BackpressureStrategy.LATEST)
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(this::applyStatus, AppLogger::logThrowable);
        progressSubscription = MigrationProgress.progress.toFlowable(BackpressureStrategy.LATEST)
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(this::applyProgress, AppLogger::logThrowable);
        // The null check keeps one polling task per activity instance, even though onStart runs
        // again after each onStop.
        if (finishTask == null) {
            finishTask = new FinishWhenReadyTask();
            finishTask.execute(this);
        }
    }

    @Override
    public void onBackPressed() {
        // back navigation is disabled on this screen
    }

    /**
     * A status message sets the text and the second bar, while progress events drive the first
     * bar.
     */
    private void applyStatus(MigrationProgress.MigrationMessage value) {
        binding.textView.setText(value.text);
        binding.secondBar.setProgress(value.percent);
    }

    private void applyProgress(MigrationProgress.ProgressEvent value) {
        binding.firstBar.setProgress(value.percent);
    }

    // Polls until the migration reports completion, then finishes the activity.
    private static class FinishWhenReadyTask extends AsyncTask<Activity, Void, Activity> {

        /**
         * Runs on the AsyncTask worker thread and hands the first activity argument on to
         * onPostExecute. The caller must pass at least one activity.
         */
        protected Activity waitForExit(Activity... activities) {
            // Checks every 50 ms until the flag is set or the thread is interrupted. The hooks set
            // MigrationProgress.running once all their steps are done.
            while (!Thread.interrupted() && !MigrationProgress.running.get()) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return activities[0];
        }

        protected void finishActivity(Activity activity) {
            activity.finish();
        }

        @Override
        protected Activity doInBackground(Activity... activities) {
            return waitForExit(activities);
        }

        /**
         * AsyncTask delivers this on the main thread, so finish runs there once the wait ends.
         */
        @Override
        protected void onPostExecute(Activity activity) {
            finishActivity(activity);
        }
    }
}
