/*
 * Lists the project event kinds, each bound to the string the ORM stores through @EnumValue.
 */
package com.draveno.wooltasia.common.project;

import com.draveno.wooltasia.common.database.orm.EnumValue;

public enum EventType {

    @EnumValue("reset")
    RESET("reset"),

    @EnumValue("progress")
    PROGRESS("progress"),

    @EnumValue("rename")
    RENAME("rename"),

    @EnumValue("pixelgrid.session")
    PIXELGRID_SESSION("pixelgrid.session"),

    @EnumValue("pixelgrid.session.v2")
    PIXELGRID_SESSION_V2("pixelgrid.session.v2"),

    @EnumValue("check")
    CHECK("check"),

    @EnumValue("uncheck")
    UNCHECK("uncheck"),

    ;

    EventType(String key) {
        this.key = key;
    }

    private String key;

    @Override
    public String toString() {
        return key;
    }

}
