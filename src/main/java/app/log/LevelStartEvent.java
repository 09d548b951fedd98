/*
 * Marks the start of a level; the name becomes the level_name parameter.
 */
package app.log;

public class LevelStartEvent extends AnalyticsEvent {

    public LevelStartEvent(String name) {
        super(name);
    }
}
