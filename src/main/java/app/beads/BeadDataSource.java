/*
 * Contract for sources of plate sizes and bead configurations, each delivered as a Single.
 */
package app.beads;

import com.draveno.wooltasia.common.context.ResultListener;

import io.reactivex.Single;

import java.util.List;

public interface BeadDataSource extends ResultListener {

    Single<List<PlateSize>> getPlateSizes();

    Single getBeadConfigurations();
}
