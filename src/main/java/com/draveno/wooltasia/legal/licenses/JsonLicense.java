/*
 * Holds one license's name and link, which Gson reads from the JSON keys "license" and
 * "license_url".
 */
package com.draveno.wooltasia.legal.licenses;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

@Data
public class JsonLicense implements Serializable {

    @SerializedName("license")
    String license;

    @SerializedName("license_url")
    String licenseUrl;

}
