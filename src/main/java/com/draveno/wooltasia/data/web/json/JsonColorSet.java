/*
 * Gson-mapped color set with a name, a set id, a last-modified Joda Instant, a size and a list of
 * colors. The size field is stored separately, and nothing in this class keeps it equal to
 * colors.size().
 */
package com.draveno.wooltasia.data.web.json;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.Instant;

public class JsonColorSet implements Serializable {

	/**
	 * Starts as an empty list for new instances. setColors accepts null, so getColors can still
	 * return null.
	 */
	@SerializedName("colors")
	private List<JsonColor> colors = new ArrayList<>();
	
	@SerializedName("last_modified")
	private Instant lastModified;
	
	@SerializedName("name")
	private String name;
	
	@SerializedName("set_id")
	private String setId;
	
	@SerializedName("size")
	private Integer size;
	
	public JsonColorSet() {
		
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
	
	public Integer getSize() {
		return size;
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
	
	public void setSize(Integer size) {
		this.size = size;
	}
	
}
