package com.draveno.wooltasia.common.project.model.json;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The selected cell of a project, sent under JsonProject's selection key.
 */
public class JsonSelection implements Serializable
{
    @SerializedName("x") private Integer x;

    @SerializedName("y") private Integer y;

    public Integer getX()
    {
        return x;
    }

    public void setX(Integer x)
    {
        this.x = x;
    }

    public Integer getY()
    {
        return y;
    }

    public void setY(Integer y)
    {
        this.y = y;
    }
}
