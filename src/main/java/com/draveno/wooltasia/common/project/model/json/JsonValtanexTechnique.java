/*
 * Carries a technique and a handedness as two strings, serialized under the keys method and
 * handedness.
 */
package com.draveno.wooltasia.common.project.model.json;

import com.google.gson.annotations.SerializedName;
import com.draveno.wooltasia.common.entity.valtanex.ValtanexTechnique;

import java.io.Serializable;

public class JsonValtanexTechnique implements Serializable
{
    @SerializedName("method") private String technique;
    @SerializedName("handedness") private String handedness;

    public String getHandedness()
    {
        return handedness;
    }

    public String getTechnique()
    {
        return technique;
    }

    public void setHandedness(String handedness)
    {
        this.handedness = handedness;
    }

    public void setTechnique(String technique)
    {
        this.technique = technique;
    }

    /**
     * Copies both values from a ValtanexTechnique through its getters; a null argument throws
     * NullPointerException.
     */
    public JsonValtanexTechnique(ValtanexTechnique valtanexTechnique)
    {
        setTechnique(valtanexTechnique.getTechnique());
        setHandedness(valtanexTechnique.getHandedness());
    }

    /**
     * Declaring the copy constructor removes Java's default one; this restores an empty instance
     * with both fields null.
     */
    public JsonValtanexTechnique(){}
}
