package repository;

import com.draveno.wooltasia.common.context.ResultListener;

import g6.h_2;
import g6.m_2;

import java.util.Map;

public interface AppDataSource extends ResultListener {

    /**
     * Load the app data from service.
     * <p>
     * If loading fails, the cached copy of the app data is used instead. The loaded data is published
     * to the {@code appData} subject.
     * </p>
     *
     * @return a {@link g6.a_2}
     */
    g6.a_2 loadAppData();

    /**
     * Subject for the app data object.
     */
    io.reactivex.subjects.a_2 getAppDataSubject();

    /**
     * Gets data from cache and also moving on new requests.
     */
    m_2 observeAppData();

    /**
     * Checking the service health.
     */
    g6.a_2 checkHealth();


    /**
     * Emits the web-view tiles of each published data set.
     */
    h_2 observeTiles();

    /**
     * Returns the features of the latest published data, or an empty map before any is published.
     */
    Map getFeatures();
}
