/*
 * Subclass of BaseDatabase that declares no members of its own.
 */
package com.draveno.wooltasia.summary;

import app.db.BaseDatabase;

public class SummaryHeaderCell extends BaseDatabase {
}
