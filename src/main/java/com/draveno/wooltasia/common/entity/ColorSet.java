/*
 * Holds a named, serializable set of Color2 entries with a modification instant. Identity rests on
 * setId alone: equals and hashCode both read it, so setId must be set before a set is compared,
 * hashed or put in a hash collection. Otherwise a null setId throws NullPointerException.
 */
package com.draveno.wooltasia.common.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.Instant;

public class ColorSet implements Serializable {

    /**
     * Reserved setId value for the default pixel set.
     */
    public final static String SET_ID_DEFAULT_PIXEL = "default";

    public String setId;
    public String name;
    public Instant lastModified;
    /**
     * Starts empty, so size() reports 0 for a new set. setColors can later replace the list with a
     * caller's list.
     */
    public List<Color2> colors = new ArrayList<>();

    public ColorSet() {
    }

    public int size() {
        return colors.size();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ColorSet)) {
            return false;
        }
        final ColorSet cs = (ColorSet) o;
        // cs.hashCode() is cs.setId.hashCode(), so two sets are equal when their setId hash codes
        // match; name, colors and lastModified play no part.
        return this.setId.hashCode() == cs.hashCode();
    }

    public List<Color2> getColors() {
        return colors;
    }

    public Instant getLastModified() {
        return lastModified;
    }

    public String getName() {
        return name;
    }

    public String getSetId() {
        return setId;
    }

    @Override
    public int hashCode() {
        return this.setId.hashCode();
    }

    public void setColors(List<Color2> colors) {
        this.colors = colors;
    }

    public void setLastModified(Instant lastModified) {
        this.lastModified = lastModified;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSetId(String setId) {
        this.setId = setId;
    }

    public String toString() {
        return "ColorSet(setId=" + this.getSetId() + ", name=" + this.getName() + ", lastModified=" + this.getLastModified() + ", colors=" + this.getColors() + ")";
    }

}
