package com.draveno.wooltasia.logic.entity;

public class EmptyViewColor extends ViewColor {

    public EmptyViewColor() {
        // Equality uses only colorInt, so this matches any ViewColor built from the same hex.
        super("<none>", "#000000", "<none>", "<none>");
    }
}
