package selection;

/**
 * The grid settings as the ashley systems implement them. Their own package has a GridSettings
 * system class, so they reach this interface under this name.
 */
public interface GridBoundsProvider extends GridSettings {
}
