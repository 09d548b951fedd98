/*
 * Serves cart-URL requests by turning the project and options into a JsonCartUrlRequest and
 * posting it through its own ShopApi; subscribeOn makes the subscription, and so the request, run
 * on SchedulerProvider's background scheduler.
 */
package com.draveno.wooltasia.pixelshop;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Project;

import app.log.ListenerRegistry;

import io.reactivex.Single;

import app.project.SchedulerProvider;

public class CartUrlService extends ListenerRegistry implements CartUrlGateway {

    private final ShopApi api = new ShopApi();

    public CartUrlService(AppContext context) {
        super(context);
    }

    @Override
    public Single requestCartUrl(Project project, PlyOption ply, ProductWeightOption productWeight) {
        JsonCartUrlRequest request = new JsonCartUrlRequest(project, ply, productWeight);
        return this.api.postCartUrl(request).subscribeOn(SchedulerProvider.background());
    }
}
