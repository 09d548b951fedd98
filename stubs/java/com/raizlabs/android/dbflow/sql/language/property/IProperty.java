// Stand-in for DBFlow 4.2 (com.raizlabs.android.dbflow), written from this app's calls to it;
// DBFlow is not served by Maven Central.
package com.raizlabs.android.dbflow.sql.language.property;

/**
 * A column that can be selected.
 */
public interface IProperty {

    String getQuery();
}
