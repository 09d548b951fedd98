package com.draveno.wooltasia.common.json;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A text the server sends as its whole answer, under the key content.
 */
public class JsonContent implements Serializable
{
    @SerializedName("content") private String content;

    public String getContent()
    {
        return content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }
}
