package app.data.source;

import g6.a_2;

import java.util.List;
import java.util.UUID;

/**
 * Palette source. Its id lists are raw Lists, not checked against UUID at compile time.
 */
public interface PaletteDataSource extends BaseDataSource {


// ************************* SELECT OPERATIONS *************************


    a_2 loadPalettesByIds(final List paletteIds);


// ************************* DELETE OPERATIONS *************************


    a_2 removePalettesByIds(final List paletteIds);


    a_2 removePaletteById(final UUID id);


}
