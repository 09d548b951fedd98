package com.draveno.wooltasia.common.project.model.json;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The PATCH body of a project: the recorded edit log, Base64 encoded. Without edits the key is
 * left out.
 */
public class JsonProjectEditData implements Serializable
{
    @SerializedName("data") private String dataBase64;

    public String getDataBase64()
    {
        return dataBase64;
    }

    public void setDataBase64(String dataBase64)
    {
        this.dataBase64 = dataBase64;
    }
}
