/*
 * Gson-mapped project data for PDF output: board, format, pixel and overall sizes, grid data as a
 * Base64 string, palette colors and timestamps. The constructor sets only projectId. palette
 * starts as an empty list, and both the palette and projectId setters reject null through Lombok.
 * Every other field is boxed and stays null until it is set or read from JSON, so callers must
 * check it before unboxing.
 */
package com.draveno.wooltasia.data.web.json;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.joda.time.Instant;

import lombok.NonNull;

public class JsonPDFProject implements Serializable {

	@SerializedName("board_size_x")
	private Integer boardSizeX;
	
	@SerializedName("board_size_y")
	private Integer boardSizeY;
	
	@SerializedName("created_on")
	private Instant createdOn;
	
	/**
	 * The format and pixel sizes are boxed Float values. An absent JSON key reads back as null,
	 * and this class fixes no unit for them.
	 */
	@SerializedName("format_x")
	private Float formatX;
	
	@SerializedName("format_y")
	private Float formatY;
	
	/**
	 * Kept as encoded text; this class never decodes it.
	 */
	@SerializedName("grid_data")
	private String gridDataBase64;
	
	@SerializedName("last_modified")
	private Instant lastModified;
	
	/**
	 * Plain boxed Long, unlike the Joda Instant fields, and null when never set.
	 */
	@SerializedName("last_sync_timestamp")
	private Long lastSyncTimestamp;
	
	@SerializedName("name")
	private String name;
	
	@SerializedName("palette")
	private List<JsonColor> palette = new ArrayList<>();
	
	@SerializedName("pixel_size_x")
	private Float pixelSizeX;
	
	@SerializedName("pixel_size_y")
	private Float pixelSizeY;
	
	@SerializedName("project_id")
	private UUID projectId;
	
	/**
	 * Stored independently of boardSizeX and boardSizeY; nothing here relates the two pairs.
	 */
	@SerializedName("size_x")
	private Integer sizeX;
	
	@SerializedName("size_y")
	private Integer sizeY;
	
	/**
	 * The constructor does not null-check projectId, unlike setProjectId, so null can still enter
	 * this way.
	 */
	public JsonPDFProject(UUID projectId) {
		this.projectId = projectId;
	}

	public Integer getBoardSizeX() {
		return boardSizeX;
	}
	
	public Integer getBoardSizeY() {
		return boardSizeY;
	}
	
	public Instant getCreatedOn() {
		return createdOn;
	}

	public Float getFormatX() {
		return formatX;
	}

	public Float getFormatY() {
		return formatY;
	}
	
	public String getGridDataBase64() {
		return gridDataBase64;
	}

	public Instant getLastModified() {
		return lastModified;
	}
	
	public Long getLastSyncTimestamp() {
		return lastSyncTimestamp;
	}
	
	public String getName() {
		return name;
	}
	
	public List<JsonColor> getPalette() {
		return palette;
	}
	
	public Float getPixelSizeX() {
		return pixelSizeX;
	}
	
	public Float getPixelSizeY() {
		return pixelSizeY;
	}

	public UUID getProjectId() {
		return projectId;
	}
	
	public Integer getSizeX() {
		return sizeX;
	}

	public Integer getSizeY() {
		return sizeY;
	}
	
	public void setBoardSizeX(Integer boardSizeX) {
		this.boardSizeX = boardSizeX;
	}

	public void setBoardSizeY(Integer boardSizeY) {
		this.boardSizeY = boardSizeY;
	}
	
	public void setCreatedOn(Instant createdOn) {
		this.createdOn = createdOn;
	}
	

	public void setFormatX(Float formatX) {
		this.formatX = formatX;
	}
	
	public void setFormatY(Float formatY) {
		this.formatY = formatY;
	}
	
	public void setGridDataBase64(String gridDataBase64) {
		this.gridDataBase64 = gridDataBase64;
	}
	
	public void setLastModified(Instant lastModified) {
		this.lastModified = lastModified;
	}
	
	public void setLastSyncTimestamp(Long lastSyncTimestamp) {
		this.lastSyncTimestamp = lastSyncTimestamp;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * Lombok's check throws NullPointerException on null, so this setter cannot leave the palette
	 * null.
	 */
	public void setPalette(@NonNull List<JsonColor> palette) {
		this.palette = palette;
	}
	
	public void setPixelSizeX(Float pixelSizeX) {
		this.pixelSizeX = pixelSizeX;
	}
	
	public void setPixelSizeY(Float pixelSizeY) {
		this.pixelSizeY = pixelSizeY;
	}
	
	/**
	 * Same Lombok null check, which keeps the id non-null when it is set through this method.
	 */
	public void setProjectId(@NonNull UUID projectId) {
		this.projectId = projectId;
	}
	
	public void setSizeX(Integer sizeX) {
		this.sizeX = sizeX;
	}

	public void setSizeY(Integer sizeY) {
		this.sizeY = sizeY;
	}
	
}
