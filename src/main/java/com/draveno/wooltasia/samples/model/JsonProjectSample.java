/*
 * Mirrors one sample as a JSON object for the sync API, with public boxed fields mapped by
 * @SerializedName and plain getters and setters. ProjectSampleSync fills it from a Sample field by
 * field before upload and copies it back into a Sample when the reply's lastModified is newer.
 * Boxed types let absent keys stay null rather than becoming zero.
 */
package com.draveno.wooltasia.samples.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.UUID;

import org.joda.time.Instant;

/**
 * Gson builds instances through the default constructor, so the field initializers below also
 * apply to parsed objects whose JSON lacks those keys.
 */
public class JsonProjectSample implements Serializable {

  @SerializedName("brand")
  public String brand;
  @SerializedName("id")
  public UUID id;
  @SerializedName("last_modified")
  public Instant lastModified;
  @SerializedName("name")
  public String name = null;
  @SerializedName("needle")
  public Float needle;
  @SerializedName("needle_brand")
  public String needleBrand;
  /**
   * Several JSON keys differ from the field names: ply reads wool_num_yarns, runLengthMeters
   * wool_run_length, runLengthWeight wool_run_weight and woolBatch wool_area; renaming a field
   * keeps its key, and changing a key changes the wire format.
   */
  @SerializedName("wool_num_yarns")
  public Integer ply;
  @SerializedName("price")
  public Float price;
  @SerializedName("price_currency")
  public String priceCurrency;
  @SerializedName("wool_run_length")
  public Integer runLengthMeters;
  @SerializedName("wool_run_weight")
  public Integer runLengthWeight;
  @SerializedName("sample_x")
  public Integer sampleX;
  /**
   * The chained assignment sets sampleX to 20 first and then sampleY to the same value, so a fresh
   * object has 20 for both; sampleX's own declaration has no initializer and would otherwise stay
   * null.
   */
  @SerializedName("sample_y")
  public Integer sampleY = sampleX = Integer.valueOf(20);
  @SerializedName("shop")
  public String shop;
  @SerializedName("size_x")
  public Float sizeX;
  /**
   * Same pattern as the sample pair: sizeX and sizeY both start at 10.0, and toJsonProjectSample
   * overwrites them with the Sample's values.
   */
  @SerializedName("size_y")
  public Float sizeY = sizeX = Float.valueOf(10.0F);
  @SerializedName("weight")
  public Float weight;
  @SerializedName("wool_area")
  public String woolBatch;
  @SerializedName("wool_color")
  public String woolColor;
  @SerializedName("wool_color_id")
  public String woolColorId;
  @SerializedName("wool_name")
  public String woolName;

  public String getBrand() {
    return brand;
  }

  public UUID getId() {
    return id;
  }

  /**
   * mergeSample calls isAfter on this value, so a reply sample needs a last_modified for the merge
   * to run.
   */
  public Instant getLastModified() {
    return lastModified;
  }

  public String getName() {
    return name;
  }

  public Float getNeedle() {
    return needle;
  }

  public String getNeedleBrand() {
    return needleBrand;
  }

  public Integer getPly() {
    return ply;
  }

  public Float getPrice() {
    return price;
  }

  public String getPriceCurrency() {
    return priceCurrency;
  }

  public Integer getRunLengthMeters() {
    return runLengthMeters;
  }

  public Integer getRunLengthWeight() {
    return runLengthWeight;
  }

  public Integer getSampleX() {
    return sampleX;
  }

  public Integer getSampleY() {
    return sampleY;
  }

  public String getShop() {
    return shop;
  }

  public Float getSizeX() {
    return sizeX;
  }

  public Float getSizeY() {
    return sizeY;
  }

  public Float getWeight() {
    return weight;
  }

  public String getWoolBatch() {
    return woolBatch;
  }

  public String getWoolColor() {
    return woolColor;
  }

  public String getWoolColorId() {
    return woolColorId;
  }

  public String getWoolName() {
    return woolName;
  }

  public void setBrand(final String brand) {
    this.brand = brand;
  }

  public void setId(final UUID id) {
    this.id = id;
  }

  public void setLastModified(final Instant instant) {
    lastModified = instant;
  }

  public void setName(final String name) {
    this.name = name;
  }

  public void setNeedle(final Float needle) {
    this.needle = needle;
  }

  public void setNeedleBrand(final String needleBrand) {
    this.needleBrand = needleBrand;
  }

  public void setPly(final Integer ply) {
    this.ply = ply;
  }

  public void setPrice(final Float price) {
    this.price = price;
  }

  public void setPriceCurrency(final String priceCurrency) {
    this.priceCurrency = priceCurrency;
  }

  public void setRunLengthMeters(final Integer runLengthMeters) {
    this.runLengthMeters = runLengthMeters;
  }

  public void setRunLengthWeight(final Integer runLengthWeight) {
    this.runLengthWeight = runLengthWeight;
  }

  public void setSampleX(final Integer sampleX) {
    this.sampleX = sampleX;
  }

  public void setSampleY(final Integer sampleY) {
    this.sampleY = sampleY;
  }

  public void setShop(final String shop) {
    this.shop = shop;
  }

  public void setSizeX(final Float sizeX) {
    this.sizeX = sizeX;
  }

  public void setSizeY(final Float sizeY) {
    this.sizeY = sizeY;
  }

  public void setWeight(final Float weight) {
    this.weight = weight;
  }

  public void setWoolBatch(final String woolBatch) {
    this.woolBatch = woolBatch;
  }

  public void setWoolColor(final String woolColor) {
    this.woolColor = woolColor;
  }

  public void setWoolColorId(final String woolColorId) {
    this.woolColorId = woolColorId;
  }

  public void setWoolName(final String woolName) {
    this.woolName = woolName;
  }
}
