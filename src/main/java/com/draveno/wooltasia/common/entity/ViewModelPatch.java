/*
 * Subtype of ViewModel that adds no members of its own.
 */
package com.draveno.wooltasia.common.entity;

public interface ViewModelPatch<ID> extends ViewModel<ID> {
}
