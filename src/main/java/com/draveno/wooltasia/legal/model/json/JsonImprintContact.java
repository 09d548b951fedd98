/*
 * Holds the imprint's email, web and facebook contacts, which Gson maps from the imprint's nested
 * contact object.
 */
package com.draveno.wooltasia.legal.model.json;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

@Data
public class JsonImprintContact implements Serializable {

	@SerializedName("email")
	private String email;
	@SerializedName("web")
	private String web;
	@SerializedName("facebook")
	private String facebook;

}
