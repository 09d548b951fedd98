/*
 * Adds a bulk load and a bulk removal, each taking a list of ids, and a single removal by UUID;
 * all three return Completable, so they signal only completion or failure.
 */
package app.data.source;

import io.reactivex.Completable;

import java.util.List;
import java.util.UUID;

public interface PaletteDataSource extends BaseDataSource {


// ************************* SELECT OPERATIONS *************************


    Completable loadPalettesByIds(final List paletteIds);


// ************************* DELETE OPERATIONS *************************


    Completable removePalettesByIds(final List paletteIds);


    Completable removePaletteById(final UUID id);


}
