/*
 * Wraps two GET calls from BaseApiClient: the health call discards the response body, and the
 * app-data call parses it into JsonAppData.
 */
package repository;

import com.draveno.wooltasia.appdata.JsonAppData;

import api.BaseApiClient;

import io.reactivex.Completable;
import io.reactivex.Single;

public class AppDataApi extends BaseApiClient {

    public Completable getHealth() {
        return get("/v1/health").ignoreElement();
    }

    public Single getAppData() {
        return get("/v1/pixel/app-data").map(typedResponseParser(JsonAppData.class));
    }

}
