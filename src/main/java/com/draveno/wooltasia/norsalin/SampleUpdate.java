/*
 * Pairs a pixel size provider with a clamp mode; Lombok generates accessors, equality and a
 * constructor.
 */
package com.draveno.wooltasia.norsalin;

import lombok.Data;

import pixels.PixelSizeProvider;

@Data
public class SampleUpdate {

  public enum Type {
    DEFAULT,
    CLAMP_X_Y,
    CLAMP_X,
    CLAMP_Y,
  }

  private final PixelSizeProvider pixelSizeProvider;
  private final Type updateType;
}
