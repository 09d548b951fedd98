package app.gallery;

/**
 * Base of the items a gallery list shows.
 */
public abstract class BaseItem {
}
