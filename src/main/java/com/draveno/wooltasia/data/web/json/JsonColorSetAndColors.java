/*
 * Gson shape that carries a color set's metadata together with its colors. getColorSet turns it
 * into a summary JsonColorSet.
 */
package com.draveno.wooltasia.data.web.json;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import org.joda.time.Instant;

public class JsonColorSetAndColors implements Serializable {

	@SerializedName("colors")
	private List<JsonColor> colors;
	
	@SerializedName("last_modified")
	private Instant lastModified;
	
	@SerializedName("name")
	private String name;
	
	@SerializedName("set_id")
	private String setId;
	
	public JsonColorSetAndColors() {
		
	}
	
	/**
	 * Builds a new set from name, id and lastModified, and sets size to colors.size(): 12 colors
	 * give size 12. The colors are not copied, so the result keeps its own empty list. colors has
	 * no default, so a null list throws NullPointerException here.
	 */
	public JsonColorSet getColorSet() {
		JsonColorSet result = new JsonColorSet();
		result.setName(name);
		result.setSetId(setId);
		result.setSize(colors.size());
		result.setLastModified(lastModified);
		
		return result;
	}
	
	public List<JsonColor> getColors() {
		return colors;
	}
	
	public Instant getLastModified() {
		return lastModified;
	}
	
	public String getName() {
		return name;
	}
	
	public String getSetId() {
		return setId;
	}
	
	public void setColors(List<JsonColor> colors) {
		this.colors = colors;
	}
	
	public void setLastModified(Instant lastModified) {
		this.lastModified = lastModified;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setSetId(String setId) {
		this.setId = setId;
	}
	
}
