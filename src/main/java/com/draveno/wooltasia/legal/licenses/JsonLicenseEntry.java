/*
 * Describes one project in a license listing as Gson reads it from JSON, with its version, link,
 * developers and any number of licenses.
 */
package com.draveno.wooltasia.legal.licenses;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class JsonLicenseEntry implements Serializable {

    @SerializedName("project")
    String project;
    @SerializedName("description")
    String description;
    @SerializedName("version")
    String version;
    @SerializedName("developers")
    List<String> developers;
    @SerializedName("url")
    String url;
    /**
     * Each object in the "licenses" array becomes one JsonLicense.
     */
    @SerializedName("licenses")
    List<JsonLicense> licenses;

}
