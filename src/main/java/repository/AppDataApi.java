package repository;

import com.draveno.wooltasia.appdata.JsonAppData;

import api.BaseApiClient;

import g6.a_2;
import g6.z_2;

public class AppDataApi extends BaseApiClient {

    public a_2 getHealth() {
        return get("/v1/health").u();
    }

    public z_2 getAppData() {
        // The response body is parsed into JsonAppData through jsonMapper.
        return get("/v1/pixel/app-data").w(jsonMapper(JsonAppData.class));
    }

}
