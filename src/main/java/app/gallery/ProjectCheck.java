package app.gallery;

/**
 * A check the context asks about the project files; BooleanProjectCheck reports it as one flag.
 */
public interface ProjectCheck {
}
