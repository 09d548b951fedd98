/*
 * Mutable holder for where a sample cell sits in a grid: its start position, its spans, the column
 * and row counts, and its size.
 */
package com.draveno.wooltasia.samples;

public class SampleLayoutParams {

	private float startX;
	private float startY;
	private int spanX;
	private int spanY;
	private int columnCount;
	private int rowCount;
	/**
	 * Width and height are the only values with getters; the other values can be set but not read
	 * through this class.
	 */
	private float width;
	private float height;

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public void setStartX(float startX) {
		this.startX = startX;
	}

	public void setStartY(float startY) {
		this.startY = startY;
	}

	public void setColumnCount(int columnCount) {
		this.columnCount = columnCount;
	}

	public void setRowCount(int rowCount) {
		this.rowCount = rowCount;
	}

	public void setWidth(float width) {
		this.width = width;
	}

	public void setHeight(float height) {
		this.height = height;
	}

	public void setSpanX(int spanX) {
		this.spanX = spanX;
	}

	public void setSpanY(int spanY) {
		this.spanY = spanY;
	}
}
