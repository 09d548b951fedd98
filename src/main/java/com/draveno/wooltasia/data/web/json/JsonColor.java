/*
 * Gson-mapped color entry with an id, a name, a hex string, an index, an amount, and availability
 * and listing flags. Every field is a boxed type, so a key missing from the JSON leaves null
 * rather than 0 or false. Callers that unbox getAmount, getIndex, getAvailable or getListed must
 * check for null first.
 */
package com.draveno.wooltasia.data.web.json;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class JsonColor implements Serializable {

	@SerializedName("amount")
	private Integer amount;
	
	@SerializedName("available")
	private Boolean available;
	
	@SerializedName("color_hex")
	private String colorHex;
	
	@SerializedName("color_id")
	private String colorId;
	
	@SerializedName("color_name")
	private String colorName;
	
	/**
	 * The Java field is named index but maps to the JSON key "color_index".
	 */
	@SerializedName("color_index")
	private Integer index;
	
	@SerializedName("listed")
	private Boolean listed;
	
	public JsonColor() {
		
	}
	
	public Integer getAmount() {
		return amount;
	}
	
	public Boolean getAvailable() {
		return available;
	}
	
	public String getColorHex() {
		return colorHex;
	}
	
	public String getColorId() {
		return colorId;
	}
	
	public String getColorName() {
		return colorName;
	}
	
	public Integer getIndex() {
		return index;
	}
	
	public Boolean getListed() {
		return listed;
	}
	
	public void setAmount(Integer amount) {
		this.amount = amount;
	}
	
	public void setAvailable(Boolean available) {
		this.available = available;
	}
	
	public void setColorHex(String colorHex) {
		this.colorHex = colorHex;
	}
	
	public void setColorId(String colorId) {
		this.colorId = colorId;
	}
	
	public void setColorName(String colorName) {
		this.colorName = colorName;
	}
	
	public void setIndex(Integer index) {
		this.index = index;
	}
	
	public void setListed(Boolean listed) {
		this.listed = listed;
	}
	
}
