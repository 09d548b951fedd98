/*
 * Gson-mapped link between a color id, its palette index and an amount.
 */
package com.draveno.wooltasia.data.web.json;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class JsonPaletteIndex implements Serializable {

	@SerializedName("amount")
	private Integer amount;
	
	@SerializedName("color_id")
	private String colorId;
	
	@SerializedName("color_index")
	private Integer index;
	
	/**
	 * Arguments are ordered colorId, index, amount, which differs from the field declaration
	 * order.
	 */
	public JsonPaletteIndex(String colorId, Integer index, Integer amount) {
		this.colorId = colorId;
		this.index = index;
		this.amount = amount;
	}
	
	/**
	 * Used for JSON parsing; it leaves all three fields null until they are filled.
	 */
	public JsonPaletteIndex() {
		
	}
	
	public Integer getAmount() {
		return amount;
	}
	
	public String getColorId() {
		return colorId;
	}
	
	public Integer getIndex() {
		return index;
	}
	
	public void setAmount(Integer amount) {
		this.amount = amount;
	}
	
	public void setColorId(String colorId) {
		this.colorId = colorId;
	}
	
	public void setIndex(Integer index) {
		this.index = index;
	}
	
}
