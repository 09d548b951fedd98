/*
 * Result listener contract with a one-shot Completable request and a Flowable stream of project
 * data.
 */
package app.screen;

import com.draveno.wooltasia.common.context.ResultListener;

import io.reactivex.Completable;
import io.reactivex.Flowable;

public interface ProjectDataSource extends ResultListener {

    Completable getProjectDataRequest();

    Flowable getProjectDataFlow();
}
