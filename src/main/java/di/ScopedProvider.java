package di;

import javax.inject.Provider;

/**
 * Marker interface for scoped providers.
 */
public interface ScopedProvider extends Provider {}
