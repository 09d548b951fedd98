package velnoria;

import com.badlogic.ashley.core.a_2;

/**
 * Holds the entity that subclasses query with c; active starts false.
 */
public abstract class EntityBase {
    boolean active = false;
    a_2 entity;

    EntityBase(a_2 entity) {
        this.entity = entity;
    }
}
