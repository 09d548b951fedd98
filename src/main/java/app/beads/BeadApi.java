/*
 * Requests plate sizes and bead configurations from the backend through BaseApiClient's get, and
 * maps each response into a list of the matching JSON class.
 */
package app.beads;

import com.draveno.wooltasia.valtanex.JsonBeadConfiguration;
import com.draveno.wooltasia.valtanex.JsonBoardSize;

import api.BaseApiClient;

import io.reactivex.Single;

public class BeadApi extends BaseApiClient {

    public Single fetchPlateSizes() {
        return get("/v1/beads/plate-sizes")
                .map(listResponseParser(JsonBoardSize.class));
    }

    public Single fetchBeadConfigurations() {
        return get("/v1/beads/bead-configurations")
                .map(listResponseParser(JsonBeadConfiguration.class));
    }
}
