package com.draveno.wooltasia.summary;

import cells.HeaderCell;

/**
 * Adds nothing to HeaderCell. It is a separate type for summary headers.
 */
public class SummaryHeaderCell extends HeaderCell {
}
