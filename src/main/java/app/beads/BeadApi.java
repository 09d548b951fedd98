package app.beads;

import com.draveno.wooltasia.valtanex.JsonBeadConfiguration;
import com.draveno.wooltasia.valtanex.JsonBoardSize;

import api.BaseApiClient;

import g6.z_2;

public class BeadApi extends BaseApiClient {

    public z_2 fetchPlateSizes() {
        // Both responses are parsed as lists of the given JSON class; BeadRepository casts each
        // result to List.
        return get("/v1/beads/plate-sizes")
                .w(listResponseParser(JsonBoardSize.class));
    }

    public z_2 fetchBeadConfigurations() {
        return get("/v1/beads/bead-configurations")
                .w(listResponseParser(JsonBeadConfiguration.class));
    }
}
