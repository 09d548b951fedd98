package featurestore;

import com.draveno.wooltasia.common.context.ResultListener;
import com.draveno.wooltasia.features.Feature;

import io.reactivex.Completable;

/**
 * The features' purchases as the store holds them.
 */
public interface FeatureStore extends ResultListener {

    /**
     * Consumes the feature's purchase once a project holds its token, so the store reports it as
     * used and the feature can be bought again.
     */
    Completable refresh(Feature feature);
}
