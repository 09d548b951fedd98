/*
 * Holds aggregate statistics over samples as received in JSON: an average and a median for each of
 * format, pixel size, sample and size along X and Y, plus the count of samples they cover. Gson
 * fills the private fields by their @SerializedName keys; the getters and setters only serve other
 * code.
 */
package com.draveno.wooltasia.samples.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A key absent from the JSON leaves its field at the Java default of 0 or 0.0, so a missing
 * statistic reads the same as a real zero.
 */
public class JsonAggregatedProjectData implements Serializable {
  @SerializedName("average_format_x")
  private double averageFormatX;
  @SerializedName("average_format_y")
  private double averageFormatY;
  @SerializedName("average_pixel_size_x")
  private double averagePixelSizeX;
  @SerializedName("average_pixel_size_y")
  private double averagePixelSizeY;
  /**
   * The sample statistics, average and median alike, are ints while the others are doubles; Gson
   * rejects a fractional value such as 20.5 for these keys instead of rounding it.
   */
  @SerializedName("average_sample_x")
  private int averageSampleX;
  @SerializedName("average_sample_y")
  private int averageSampleY;
  @SerializedName("average_size_x")
  private double averageSizeX;
  @SerializedName("average_size_y")
  private double averageSizeY;
  @SerializedName("median_format_x")
  private double medianFormatX;
  @SerializedName("median_format_y")
  private double medianFormatY;
  @SerializedName("median_pixel_size_x")
  private double medianPixelSizeX;
  @SerializedName("median_pixel_size_y")
  private double medianPixelSizeY;
  @SerializedName("median_sample_x")
  private int medianSampleX;
  @SerializedName("median_sample_y")
  private int medianSampleY;
  @SerializedName("median_size_x")
  private double medianSizeX;
  @SerializedName("median_size_y")
  private double medianSizeY;
  /**
   * Nothing ties this count to the other fields; setting it does not recompute any average or
   * median.
   */
  @SerializedName("sample_count")
  private int sampleCount;

  /**
   * Getters return the stored primitives directly; none of them derives a value from the others.
   */
  public double getAverageFormatX() {
    return this.averageFormatX;
  }

  public double getAverageFormatY() {
    return this.averageFormatY;
  }

  public double getAveragePixelSizeX() {
    return this.averagePixelSizeX;
  }

  public double getAveragePixelSizeY() {
    return this.averagePixelSizeY;
  }

  public int getAverageSampleX() {
    return this.averageSampleX;
  }

  public int getAverageSampleY() {
    return this.averageSampleY;
  }

  public double getAverageSizeX() {
    return this.averageSizeX;
  }

  public double getAverageSizeY() {
    return this.averageSizeY;
  }

  public double getMedianFormatX() {
    return this.medianFormatX;
  }

  public double getMedianFormatY() {
    return this.medianFormatY;
  }

  public double getMedianPixelSizeX() {
    return this.medianPixelSizeX;
  }

  public double getMedianPixelSizeY() {
    return this.medianPixelSizeY;
  }

  public int getMedianSampleX() {
    return this.medianSampleX;
  }

  public int getMedianSampleY() {
    return this.medianSampleY;
  }

  public double getMedianSizeX() {
    return this.medianSizeX;
  }

  public double getMedianSizeY() {
    return this.medianSizeY;
  }

  public int getSampleCount() {
    return this.sampleCount;
  }

  /**
   * Setters store values as given, with no range check, so negative or NaN values pass through.
   */
  public void setAverageFormatX(final double x) {
    this.averageFormatX = x;
  }

  public void setAverageFormatY(final double y) {
    this.averageFormatY = y;
  }

  public void setAveragePixelSizeX(final double x) {
    this.averagePixelSizeX = x;
  }

  public void setAveragePixelSizeY(final double y) {
    this.averagePixelSizeY = y;
  }

  public void setAverageSampleX(final int x) {
    this.averageSampleX = x;
  }

  public void setAverageSampleY(final int y) {
    this.averageSampleY = y;
  }

  public void setAverageSizeX(final double x) {
    this.averageSizeX = x;
  }

  public void setAverageSizeY(final double y) {
    this.averageSizeY = y;
  }

  public void setMedianFormatX(final double x) {
    this.medianFormatX = x;
  }

  public void setMedianFormatY(final double y) {
    this.medianFormatY = y;
  }

  public void setMedianPixelSizeX(final double x) {
    this.medianPixelSizeX = x;
  }

  public void setMedianPixelSizeY(final double y) {
    this.medianPixelSizeY = y;
  }

  public void setMedianSampleX(final int x) {
    this.medianSampleX = x;
  }

  public void setMedianSampleY(final int y) {
    this.medianSampleY = y;
  }

  public void setMedianSizeX(final double x) {
    this.medianSizeX = x;
  }

  public void setMedianSizeY(final double y) {
    this.medianSizeY = y;
  }

  public void setSampleCount(final int code) {
    this.sampleCount = code;
  }
}
