/*
 * Carries one sync exchange in JSON: samples to store and ids of deleted samples, built by
 * ProjectSampleSync for upload and read back from the server reply.
 */
package com.draveno.wooltasia.samples.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import lombok.NonNull;

public class JsonProjectElveLio implements Serializable {
  @SerializedName("deleted")
  private List<UUID> deleted = new ArrayList<>();
  @SerializedName("samples")
  private List<JsonProjectSample> samples = new ArrayList<>();

  public List<UUID> getDeleted() {
    return this.deleted;
  }

  public List<JsonProjectSample> getSamples() {
    return this.samples;
  }

  public void setDeleted(@NonNull final List<UUID> deleted) {
    this.deleted = deleted;
  }

  public void setSamples(@NonNull final List<JsonProjectSample> samples) {
    this.samples = samples;
  }
}
