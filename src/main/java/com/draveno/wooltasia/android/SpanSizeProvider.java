/*
 * Lets a component supply a GridLayoutManager span size lookup that decides how many columns each
 * position takes.
 */
package com.draveno.wooltasia.android;

import androidx.recyclerview.widget.GridLayoutManager;

public interface SpanSizeProvider {
    GridLayoutManager.SpanSizeLookup getSpanSizeLookup();
}
