/*
 * Empty generic class with two type parameters and no members.
 */
package com.draveno.wooltasia.common.database.orm;

public class CompositePrimaryKey<ID1, ID2> {
}
