package app.beads;

import com.draveno.wooltasia.common.context.ResultListener;

import g6.z_2;

public interface BeadDataSource extends ResultListener {

    /**
     * BeadRepository implements both, falling back to cached data when fetching fails.
     */
    z_2 getPlateSizes();

    z_2 getBeadConfigurations();
}
