/*
 * Empty holder type with no fields, constructors or methods of its own.
 */
package com.draveno.wooltasia.pixelgrid;

public class PixelGridInfoViewHolder {}
