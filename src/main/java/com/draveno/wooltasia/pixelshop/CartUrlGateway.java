/*
 * Declares the asynchronous lookup of a shop cart URL for a project with chosen ply and weight
 * options.
 */
package com.draveno.wooltasia.pixelshop;

import com.draveno.wooltasia.common.context.ResultListener;
import com.draveno.wooltasia.common.entity.Project;

import io.reactivex.Single;

public interface CartUrlGateway extends ResultListener {
    Single requestCartUrl(Project project, PlyOption ply, ProductWeightOption productWeight);
}
