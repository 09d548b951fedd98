/*
 * Carries the imprint details that Gson reads from JSON: company, name, two address lines,
 * country, a nested contact block and a list of special thanks.
 */
package com.draveno.wooltasia.legal.model.json;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

@Data
public class JsonImprint implements Serializable {

	@SerializedName("company")
	private String company;
	@SerializedName("name")
	private String name;
	@SerializedName("street1")
	private String street1;
	@SerializedName("street2")
	private String street2;
	@SerializedName("country")
	private String country;
	@SerializedName("contact")
	private JsonImprintContact contact;
	/**
	 * Defaults to the creation time in epoch milliseconds and keeps it when the JSON has no
	 * last_modified key.
	 */
	@SerializedName("last_modified")
	private Long lastModified = System.currentTimeMillis();
	@SerializedName("special_thanks")
	private JsonSpecialThanks[] specialThanks;

}
