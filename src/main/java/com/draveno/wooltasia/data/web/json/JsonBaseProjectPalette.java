/*
 * Gson-mapped palette made of a list of palette indices, under the JSON key "indices", and the id
 * of a required color set.
 */
package com.draveno.wooltasia.data.web.json;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.NonNull;

public class JsonBaseProjectPalette implements Serializable {

	/**
	 * Starts as an empty list, so a newly constructed palette returns a non-null list.
	 */
	@SerializedName("indices")
	private List<JsonPaletteIndex> paletteIndices = new ArrayList<>();
	
	@SerializedName("required_set_id")
	private String requiredColorSetId;
	
	public JsonBaseProjectPalette() {
		
	}

	public List<JsonPaletteIndex> getPaletteIndices() {
		return paletteIndices;
	}

	public String getRequiredColorSetId() {
		return requiredColorSetId;
	}

	public void setPaletteIndices(@NonNull List<JsonPaletteIndex> paletteIndices) {
		this.paletteIndices = paletteIndices;
	}

	public void setRequiredColorSetId(String requiredColorSetId) {
		this.requiredColorSetId = requiredColorSetId;
	}
	
}
