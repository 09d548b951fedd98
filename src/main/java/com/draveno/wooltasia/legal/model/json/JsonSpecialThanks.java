package com.draveno.wooltasia.legal.model.json;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

/**
 * One entry of the imprint's special_thanks list. Description and url may be missing.
 */
@Data
public class JsonSpecialThanks implements Serializable {

	@SerializedName("name")
	private String name;
	@SerializedName("description")
	private String description;
	@SerializedName("url")
	private JsonLink url;

	/**
	 * A link given as an object, {"url": "..."}.
	 */
	@Data
	public static class JsonLink implements Serializable {

		@SerializedName("url")
		private String url;
	}
}
