/*
 * Runtime field annotation whose name gives the column that populate reads and buildBatchInsert
 * writes.
 */
package com.draveno.wooltasia.common.database.orm;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {

    public String name();
}
