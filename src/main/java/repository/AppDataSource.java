package repository;

import com.draveno.wooltasia.common.context.ResultListener;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Completable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.Map;

public interface AppDataSource extends ResultListener {

    /**
     * Load the app data from service.
     * <p>
     * If loading fails, the cached copy of the app data is used instead. The loaded data is published
     * to the {@code appData} subject.
     * </p>
     *
     * @return a {@link Completable}
     */
    Completable loadAppData();

    /**
     * Subject for the app data object.
     */
    BehaviorSubject getAppDataSubject();

    /**
     * Gets data from cache and also moving on new requests.
     */
    Maybe observeAppData();

    /**
     * Checking the service health.
     */
    Completable checkHealth();


    /**
     * Emits the web-view tiles of each published data set.
     */
    Flowable observeTiles();

    /**
     * Returns the features of the latest published data, or an empty map before any is published.
     */
    Map getFeatures();
}
