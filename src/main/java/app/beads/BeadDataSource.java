package app.beads;

import com.draveno.wooltasia.common.context.ResultListener;

import io.reactivex.Single;

public interface BeadDataSource extends ResultListener {

    /**
     * BeadRepository implements both, falling back to cached data when fetching fails.
     */
    Single getPlateSizes();

    Single getBeadConfigurations();
}
