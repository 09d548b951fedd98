/*
 * Gson-mapped palette definition with an id, a name, a dither setting stored as a string, the
 * required color set id, and the ids of its colors. adjustContrast and isNew start as false and
 * colorIds as an empty list. Only setColorIds rejects null; the other setters accept it.
 */
package com.draveno.wooltasia.data.web.json;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.NonNull;

public class JsonPalette implements Serializable {

	@SerializedName("adjust_contrast")
	private Boolean adjustContrast = false;
	
	@SerializedName("dither")
	private String dither;
	
	@SerializedName("id")
	private String id;
	
	@SerializedName("name")
	private String name;
	
	@SerializedName("required_set_id")
	private String requiredColorSetId;
	
	@SerializedName("color_ids")
	private List<String> colorIds = new ArrayList<>();
	
	/**
	 * Maps to the JSON key "new", which cannot be used as a Java field name.
	 */
	@SerializedName("new")
	private Boolean isNew = false;
	
	public JsonPalette() {
		
	}
	
	public Boolean getAdjustContrast() {
		return adjustContrast;
	}
	
	public List<String> getColorIds() {
		return colorIds;
	}
	
	public String getDither() {
		return dither;
	}

	public String getId() {
		return id;
	}
	
	public Boolean getIsNew() {
		return isNew;
	}
	
	public String getName() {
		return name;
	}
	
	public String getRequiredColorSetId() {
		return requiredColorSetId;
	}
	
	/**
	 * Accepts null, so getAdjustContrast can return null despite the false default.
	 */
	public void setAdjustContrast(Boolean adjustContrast) {
		this.adjustContrast = adjustContrast;
	}
	
	/**
	 * Lombok's null check throws NullPointerException, which keeps colorIds non-null through this
	 * setter.
	 */
	public void setColorIds(@NonNull List<String> colorIds) {
		this.colorIds = colorIds;
	}
	
	public void setDither(String dither) {
		this.dither = dither;
	}

	public void setId(String id) {
		this.id = id;
	}
	
	public void setIsNew(Boolean isNew) {
		this.isNew = isNew;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	public void setRequiredColorSetId(String requiredColorSetId) {
		this.requiredColorSetId = requiredColorSetId;
	}
	
}
