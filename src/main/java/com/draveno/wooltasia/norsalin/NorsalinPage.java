package com.draveno.wooltasia.norsalin;

/**
 * NorsalinActivity sets its offscreen page limit from the number of constants here.
 */
public enum NorsalinPage {
  PAGE_FORMAT,
  PAGE_SAMPLE,
  PAGE_PIXEL_COLORS,
  PAGE_BEADS_COLORS,
  PAGE_FILTER
}
