package velnoria;

import com.badlogic.ashley.core.Engine;

/**
 * Holds the entity that subclasses query with getSystem; active starts false.
 */
public abstract class EntityBase {
    boolean active = false;
    Engine entity;

    EntityBase(Engine entity) {
        this.entity = entity;
    }
}
