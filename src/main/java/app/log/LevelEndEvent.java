/*
 * Marks the end of a level; the name becomes the level_name parameter.
 */
package app.log;

public class LevelEndEvent extends AnalyticsEvent {
    public LevelEndEvent(String name) {
        super(name);
    }
}
