/*
 * Holds a board's peg counts in x and y, mapped by Gson to pegs_x and pegs_y. There are no
 * setters, so the values come only from the constructor or from Gson's reflection.
 */
package com.draveno.wooltasia.valtanex;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class JsonBoardSize implements Serializable {
    @SerializedName("pegs_x")
    private int pegsX;
    @SerializedName("pegs_y")
    private int pegsY;

    public JsonBoardSize(int pegsX, int pegsY) {
        this.pegsX = pegsX;
        this.pegsY = pegsY;
    }

    public int getPegsX() {
        return pegsX;
    }

    public int getPegsY() {
        return pegsY;
    }
}
