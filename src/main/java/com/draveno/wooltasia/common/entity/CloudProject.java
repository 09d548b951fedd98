/*
 * A Project subtype whose constructor resets the inherited id to null.
 */
package com.draveno.wooltasia.common.entity;

public class CloudProject extends Project {

    public CloudProject() {
        this.id = null;
    }

}
